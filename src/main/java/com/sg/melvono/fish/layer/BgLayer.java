/*
 * Builds the fish scene's background layer: a full-screen background image picked by
 * MathUtil.fishBgId(), plus a scaled overlay sprite that holds an Aquatic and a Shell as children.
 * diff then shows or hides these two decorations and places them to suit the chosen background.
 * shake jiggles a background sprite, reached through the activity's result node, with a chain of
 * short random moves that ends back at its start point.
 */
package com.sg.melvono.fish.layer;

import com.sg.melvono.fish.fish.Aquatic;
import com.sg.melvono.fish.fish.Shell;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.util.MathUtil;

import java.util.Arrays;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class BgLayer extends CCLayer {
    private Aquatic aquatic;
    private Shell shell;
    /**
     * Parent of aquatic and shell, so it must exist before addAquqtic and addShell run.
     */
    CCSprite fit;

    public BgLayer() {
        int bgId = MathUtil.fishBgId();
        CGSize s = CCDirector.sharedDirector().winSize();
        CCSprite bg = CCSprite.sprite("images/bg/fishlightbg_" + bgId + ".jpg");
        bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
        // Z order 0 with tag 1 keeps the background behind everything else this layer adds.
        addChild(bg, 0, 1);
        bg.setScale(FishActivity.SCALE);
        fit = CCSprite.sprite("images/no.png");
        fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
        fit.setScale(FishActivity.SCALE);
        addChild(fit);
        addAquqtic();
        addShell();
        // Runs last because it reads and moves aquatic and shell, which the two calls above
        // create.
        diff(bgId);
    }

    public void hide() {
        aquatic.setVisible(false);
        shell.setVisible(false);
    }

    /**
     * Coordinates are top-left corners; adding half the width and subtracting half the height
     * turns them into centre points. For example, with bgId 0 and a 40×30 shell, the shell goes to
     * (211, 393). An id outside 0–6 leaves the positions set in addAquqtic and addShell unchanged.
     */
    public void diff(int bgId) {
        if (bgId == 0) {
            // Background 0 shows only the shell.
            aquatic.setVisible(false);
            shell.setVisible(true);
            shell.setPosition(191 + shell.getContentSize().width / 2,
                    408 - shell.getContentSize().height / 2);
        } else if (bgId == 1) {
            aquatic.setVisible(true);
            shell.setVisible(true);
            aquatic.setPosition(322 + aquatic.getContentSize().width / 2,
                    268 - aquatic.getContentSize().height / 2);
            shell.setPosition(689 + shell.getContentSize().width / 2,
                    132 - shell.getContentSize().height / 2);
        } else if (bgId == 2) {
            aquatic.setVisible(true);
            shell.setVisible(true);
            aquatic.setPosition(549 + aquatic.getContentSize().width / 2,
                    407 - aquatic.getContentSize().height / 2);
            shell.setPosition(222 + shell.getContentSize().width / 2,
                    165 - shell.getContentSize().height / 2);
        } else if (bgId == 3) {
            aquatic.setVisible(true);
            shell.setVisible(true);
            aquatic.setPosition(567 + aquatic.getContentSize().width / 2,
                    464 - aquatic.getContentSize().height / 2);
            shell.setPosition(202 + shell.getContentSize().width / 2,
                    373 - shell.getContentSize().height / 2);
        } else if (bgId == 4) {
            aquatic.setVisible(true);
            shell.setVisible(true);
            aquatic.setPosition(56 + aquatic.getContentSize().width / 2,
                    393 - aquatic.getContentSize().height / 2);
            shell.setPosition(527 +shell.getContentSize().width/2,
                    337 - shell.getContentSize().height / 2);
        } else if (bgId == 5) {
            aquatic.setVisible(true);
            shell.setVisible(true);
            aquatic.setPosition(226 + aquatic.getContentSize().width / 2,
                    393 - aquatic.getContentSize().height / 2);
            shell.setPosition(664 + shell.getContentSize().width / 2,
                    73 - shell.getContentSize().height / 2);
        }else if (bgId==6) {
            aquatic.setVisible(true);
            shell.setVisible(true);
            aquatic.setPosition(457 + aquatic.getContentSize().width / 2,
                    162 - aquatic.getContentSize().height / 2);
            shell.setPosition(109 + shell.getContentSize().width / 2,
                    407 - shell.getContentSize().height / 2);
        }
    }

    private void addAquqtic() {
        // The null check means repeated calls create and add the Aquatic only once.
        if (aquatic == null) {
            aquatic = new Aquatic();
            aquatic.setPosition(322 + aquatic.getContentSize().width / 2,
                    268 - aquatic.getContentSize().height / 2);
            fit.addChild(aquatic);
        }
    }

    private void addShell() {
        if (shell == null) {
            shell = new Shell();
            shell.setPosition(191 + shell.getContentSize().width / 2,
                    408 - shell.getContentSize().height / 2);
            fit.addChild(shell);
            // Starts the shell's own animation as soon as it is attached.
            shell.run();
        }

    }

    /**
     * Moves to a point offset right by one random amount and down by another, each taken from
     * MathUtil.getRandom(mixPix, maxPix).
     */
    private CCMoveTo move(float t, int mixPix, int maxPix, float x, float y) {
        return CCMoveTo.action(t, CGPoint.ccp(MathUtil.getRandom(mixPix, maxPix) + x, y - MathUtil.getRandom(mixPix, maxPix)));
    }

    /**
     * 背景晃动
     */
    public void shake() {
        int maxPix = 6;
        int mixPix = 1;
        float t = 0.012f;
        int cishu = 60;
        // Takes the first child of the node with tag 0 under the activity's result node.
        CCSprite bg = (CCSprite) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0).getChildren().get(0);
        // The start point is captured here so the last step can return the sprite to it.
        float x = bg.getPosition().x;
        float y = bg.getPosition().y;
        CCDelayTime delay = CCDelayTime.action(t);
        CCFiniteTimeAction actions[] = new CCFiniteTimeAction[cishu];
        // Fills indices 0 to 57: the even ones (29 of them) are random moves and the odd ones are
        // pauses.
        for (int i = 0; i <= cishu - 3; i++) {
            if (i % 2 == 0) {
                actions[i] = move(t, mixPix, maxPix, x, y);
            } else {
                actions[i] = delay;
            }
        }
        // The last two slots hold a final pause and a move back to (x, y). With 60 steps of 0.012
        // s, the shake lasts about 0.72 s.
        actions[cishu - 2] = delay;
        actions[cishu - 1] = CCMoveTo.action(t, CGPoint.ccp(x, y));
        // CCSequence.actions takes the first action on its own and the rest as varargs, so the
        // array is split at index 1.
        CCSequence c = CCSequence.actions(actions[0], Arrays.copyOfRange(actions, 1, cishu));
        bg.runAction(c);
    }
}
