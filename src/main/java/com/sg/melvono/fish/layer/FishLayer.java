/*
 * Runs the main fishing play area: it spawns fish from timed rule tables, moves bullets, nets,
 * torpedoes and lasers against them, and awards coins and achievement progress. Touches and the
 * castNet and castPetNet methods only enqueue Message objects on msgQueue. handleMsg, scheduled
 * every frame, drains that queue before running one simulation step. Each step spawns fish from
 * the current ruler, runs the tide cycle, resolves collisions and catches, and updates statistics.
 * Much of that state is static and shared with TopLayer, FishAchieve, FishTaskImpl and other
 * screens. Catches are resolved in two phases: a bullet that touches a fish first opens its net,
 * and on a later frame every fish inside the open net gets one catch roll.
 */
package com.sg.melvono.fish.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.BulletFactory;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FireFactory;
import com.sg.melvono.fish.FishRuler;
import com.sg.melvono.fish.Laser;
import com.sg.melvono.fish.Message;
import com.sg.melvono.fish.Path;
import com.sg.melvono.fish.PathFactory;
import com.sg.melvono.fish.Tide;
import com.sg.melvono.fish.TideFishRuler1;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Ripple;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.fish.FishFactory;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.fish.util.collision.CollistionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class FishLayer extends CCLayer {

    /**
     * Cannon level passed to FireFactory.getFire for normal shots and for the laser start
     * position; nothing in this class assigns it after initialisation.
     */
    private int netLevel = 1;
    int string = 0;
    int coin = 1;
    CCLabelAtlas coinnum;
    int displayCoin = 1;
    int second = 0;
    /**
     * Producer/consumer hand-off: ccTouchesBegan, castNet and castPetNet add to this queue, and
     * only handleMsg removes from it, once per scheduler tick.
     */
    Queue<Message> msgQueue = new LinkedList<Message>();
    /**
     * Live fish on screen, in spawn order; entries are removed only inside handleMsg, once their
     * status becomes OUT or CATCHED.
     */
    List<Fish> fishs = new ArrayList<Fish>();
    /**
     * Live bullets, nets and torpedoes; entries with status OUT are removed while the fish loop in
     * handleMsg runs, so they are only pruned on frames where at least one fish exists.
     */
    List<Bullet> bullets = new ArrayList<Bullet>();
    /**
     * Seconds accumulated since the last ruler entry was consumed; handleMsg multiplies it by 1000
     * and compares it with the millisecond gaps in the ruler, then resets it to 0 for each entry
     * consumed.
     */
    float fisht = 0;
    /**
     * FishRuler
     */
    boolean isFinish = true;
    /**
     * Index of the next ruler row to consider; rows before it have already spawned or been
     * skipped.
     */
    int arrayPosition = 0;
    /**
     * Spawn table in which each row holds fish type or -1 for an empty slot, time in ms, two speed
     * parts, path id, path x and y offsets, and a direction flag where 0 means back and anything
     * else means go.
     */
    int ruler[][];
    float t = 0;
    float fishRandomTime = 0;
    float fishRandomTime_ = 0;
    /**
     * Streak counters shared statically with the achievement code: fireNoFish counts consecutive
     * counted shots with no catch, fireHaveFish counts consecutive shots that each earned at least
     * 5 coins.
     */
    public static int fireNoFish;
    public static int fireHaveFish;
    public static int catchOneCount;
    /**
     * Coins won from caught fish and coins spent on shots since the last changeDW call; changeDW
     * reads both and resets them to 0.
     */
    int fishGainCoins;
    int fireCostCoins;
    public static int catchSixtyCount;
    public static int catchFortyCount;
    public static int catchHundredCount;
    public static int catchFiftyCount;
    public static int catchSevenCount;
    public static int catchHundredAndTwentyCount;
    public static int catchSeventyCount;
    public static int catchHundredAndFifyCount;
    public static int catchJellyFishCount;
    public static int catchForgCount;

    CCSprite bg;
    Fire net;
    /**
     * While true, handleMsg catches every fish that collides with the laser node fetched from bg
     * under the tag ContextConfigure.Laser.
     */
    public static boolean laserFlag = false;
    /**
     * Tap counter for laser mode: it starts at 1 and fires on reaching 3, so while the laser is
     * charged every second accepted tap fires it.
     */
    int clickLaserNum = 1;
    /**
     * Time in ms of the last accepted touch, used to ignore touches that arrive less than 250 ms
     * later.
     */
    long current;
    /**
     * Coins caught by the laser, added to on each laser catch; this class never resets it.
     */
    public static int laserHaveFishCoins = 0;
    /**
     * Set when a laser is fired; while true, plain taps do not enqueue normal bullets.
     */
    public static boolean laseringFlag = false;
    /**
     * Set elsewhere when the mermaid is caught; the next tide then uses the mermaid tide ruler,
     * and the flag is cleared.
     */
    public static boolean isSeamaidCatched = false;
    public boolean catchFishFlag = false;
    /**
     * 针对一网捕获鱼的统计
     */
    static Map<Integer, Boolean> oneNetCatchfishTyp = new HashMap<Integer, Boolean>();

    /**
     * Builds the layer: it scales to the activity, enables touches, clears laseringFlag, picks the
     * first random interval for changeDW, and adds the background sprite to which every fish and
     * bullet is parented.
     */
    public FishLayer() {
        setScale(FishActivity.SCALE);
        this.setIsTouchEnabled(true);
        FishLayer.laseringFlag = false;
        // Random delay in seconds before the first changeDW call; later delays are drawn again by
        // changeDW itself.
        fishRandomTime = MathUtil.getRandom(ContextConfigure.SYSFISHRANDOMMIXTIME, ContextConfigure.SYSFISHRANDOMMAXTIME);
        activity = (FishActivity) CCDirector.sharedDirector().getActivity();
        CGSize s = CCDirector.sharedDirector().winSize();
        bg = CCSprite.sprite("images/no.png");
        bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
        addChild(bg);
        // Runs handleMsg on a 1/60 interval, which drives the whole simulation.
        schedule("handleMsg", 0.016666666666666666666666666666667f);
    }

    float[] fishQuad = new float[8];
    FishActivity activity;
    /**
     * Tide timers: tidePreTime counts toward the next tide, and tideIngTime counts while a tide is
     * running. tidePreFlag means fish are being cleared out ahead of a tide, and tideIngFlag means
     * the tide ruler is active.
     */
    float tidePreTime = 0;
    float tideIngTime = 0;
    float tideLastTime = 0;
    boolean tidePreFlag = false;
    boolean tideIngFlag = false;

    /**
     * Each call first handles every queued message (ripple, bullet, laser, torpedo), then, once
     * the queue is empty, runs exactly one simulation step and returns. A laser message with a bad
     * angle uses continue to move on to the next message. The step order matters: spawn, then tide
     * bookkeeping, then removal and net opening, then net resolution, then laser catches. Fish
     * caught this frame are removed and paid out on the next frame, when their status is seen as
     * CATCHED.
     */
    public void handleMsg(float dt) {
        while (true) {
            Message msg = msgQueue.poll();
            if (msg == null) {
                t += dt;
                fishRandomTime_ += dt;
                // Once the random interval has elapsed, changeDW re-evaluates FishFactory.status
                // and starts a new interval.
                if (fishRandomTime <= fishRandomTime_) {
                    changeDW();
                }

                /*************************** tide move fishs *****************************/
                tidePreTime += dt;
                // Starts the pre-tide phase once the remaining time to the next tide
                // (Tide_IntervalTime plus tideIngTime minus tidePreTime) drops to 10 or less, in
                // the same units as dt.
                if (ContextConfigure.Tide_IntervalTime + tideIngTime - tidePreTime <= 10) {
                    if (!tideIngFlag) {
                        tidePreFlag = true;
                        // During the pre-tide phase, jumping to the last row stops further
                        // spawning, apart from possibly that final row, so the screen can empty
                        // out.
                        arrayPosition = ruler.length - 1;
                    }
                    // The tide only starts once every fish has left or been caught. It loads a
                    // tide ruler, resets the timers and clears isFinish, so the new ruler must
                    // finish before normal spawning resumes.
                    if (fishs.size() == 0 && tidePreFlag) {
                        arrayPosition = 0;
                        if (isSeamaidCatched) {
                            isSeamaidCatched = false;
                            ruler = TideFishRuler1.getMermaidTideRuler();
                        } else {
                            ruler = TideFishRuler1.getTideRuler();
                        }
                        tidePreTime = 0;
                        tidePreFlag = false;
                        tideIngFlag = true;
                        /************* 主要用来标记在潮汐来临时fishs全出去的时候，重新设定fishRuler ***************************/
                        isFinish = false;
                        Tide t = new Tide();
                        t.tideAnimation(true);
                    }
                }
                // Outside any tide phase, a finished ruler is replaced with a fresh FishRuler
                // table, starting from its first row.
                if (!tideIngFlag && !tidePreFlag) {
                    if (isFinish) {
                        ruler = FishRuler.getRuler();
                        arrayPosition = 0;
                        isFinish = false;
                    }
                }
                fisht += dt;
                // Consumes ruler rows whose delay has elapsed. Row 0 waits its absolute time;
                // later rows wait the difference from the previous row's time. Outside a tide that
                // difference is scaled by 6/10 with integer maths: times 2000 and 3000 give
                // 1000*6/10 = 600 ms. Because fisht is reset to 0 on each consumed row, the next
                // row normally waits for later frames.
                for (int i = arrayPosition; i < ruler.length; i++) {
                    int t = ruler[i][1];
                    if (i > 0) {
                        if (tideIngFlag) {
                            t = ruler[i][1] - ruler[i - 1][1];
                        } else {
                            t = (ruler[i][1] - ruler[i - 1][1]) * 6 / 10;
                        }
                    }
                    if (fisht * 1000 > t) {
                        fisht = 0;
                        // A row of type -1 spawns nothing but still uses up its delay and moves
                        // the position forward.
                        if (ruler[i][0] == -1) {
                            arrayPosition = i + 1;
                            if (i == ruler.length - 1)
                                isFinish = true;
                            continue;
                        }
                        Fish fish = FishFactory.getFish(ruler[i][0]);
                        Path path = null;
                        if (!tideIngFlag) {
                            // Outside a tide, the three fish types tested here get
                            // PathFactory.getSpecialPath instead of the row's path id.
                            if (ruler[i][0] == FishFactory.FISH_HUNDRED || ruler[i][0] == FishFactory.FISH_ONEHUNDREDANDFIFTY || ruler[i][0] == FishFactory.FISH_ONEHUNDREDANDTWENTY) {
                                path = PathFactory.getSpecialPath();
                            } else {
                                path = PathFactory.getPath(ruler[i][4]);
                            }
                        } else
                            path = PathFactory.getPath(ruler[i][4]);
                        path.Move(ruler[i][5], ruler[i][6]);
                        if (!tideIngFlag) {
                            // Outside a tide, speed is the two speed columns summed and scaled by
                            // 6/5 with integer division: 1 and 2 give 3*6/5 = 18/5 = 3; 2 and 3
                            // give 6.
                            fish.setV((ruler[i][2] + ruler[i][3]) * 6 / 5);
                        } else {
                            fish.setV(ruler[i][2] + ruler[i][3]);
                        }
                        fish.setPath(path);
                        fish.setFishType(ruler[i][0]);
                        fish.setAccelerate(false);
                        // The z-order falls as coin value rises, so higher-value fish draw beneath
                        // lower-value ones: a 100-coin fish gets 1900, a 1-coin fish 1999.
                        bg.addChild(fish, 2000 - fish.getCoin());
                        fishs.add(fish);
                        arrayPosition = i + 1;
                        if (ruler[i][7] == 0) {
                            fish.back();
                        } else {
                            fish.go();
                        }
                        if (i == ruler.length - 1)
                            isFinish = true;

                    } else {
                        break;
                    }
                }
                // The tide ends when the screen is empty and the tide ruler has finished. The
                // timers reset so the next tide countdown starts from zero, and the closing
                // animation plays.
                if (tideIngFlag) {
                    tideIngTime += dt;
                    if (fishs.size() == 0 && tideIngFlag && isFinish) {
                        tideIngTime = 0;
                        tidePreTime = 0;
                        tideIngFlag = false;
                        fisht = 0;
                        Tide t = new Tide();
                        t.tideAnimation(false);
                    }
                }
                /*************************** tide move fishs *****************************/
                int nowClickCoins = 0;
                boolean fireHaveFishFlag = false;
                // Iterates backwards so that removing the current index does not skip the next
                // fish.
                for (int i = fishs.size() - 1; i >= 0; i--) {
                    Fish fish = fishs.get(i);
                    // In the pre-tide phase, each fish is sped up exactly once by
                    // Tide_FISH_TIMES_V, and the accelerate flag guards against compounding on
                    // later frames.
                    if (tidePreFlag && !fish.isAccelerate()) {
                        fish.setAccelerate(true);
                        fish.setV(fish.getV() * ContextConfigure.Tide_FISH_TIMES_V);
                    }
                    if (fish.getStatus() == Fish.OUT) {
                        fishs.remove(i);
                        continue;
                    } else if (fish.getStatus() == Fish.CATCHED) {
                        fishGainCoins += fish.getCoin();
                        nowClickCoins += fish.getCoin();
                        fishs.remove(i);
                        continue;
                    }
                    // Inner bullet loop for this fish; OUT bullets are pruned here, and CATCHED or
                    // already-resolved entries are skipped.
                    for (int j = bullets.size() - 1; j >= 0; j--) {
                        Bullet bullet = bullets.get(j);
                        if (bullet.getStatus() == Bullet.OUT) {
                            bullets.remove(j);
                            continue;
                        }
                        // 判断是否有鱼逃跑
                        if (!tidePreFlag)
                            fish.runAwayEnd();
                        if (fish.getStatus() == Fish.CATCHED) {
                            continue;
                        }
                        if (bullet.getStatus() == Bullet.CATCHED) {
                            continue;
                        }
                        // A cheap bounding-box overlap is checked before the exact collision test.
                        if (CGRect.intersects(fish.getBoundingBox(), bullet.getBoundingBox())) {
                            // 先判断一遍，减少计算量
                            if (CollistionUtil.checkCollisionFish(fish, bullet) && bullet.getStatus() == Bullet.RUN && !bullet.isYulei1()) {
                                bullet.openNet(bullet.getPosition().x, bullet.getPosition().y, bullet.getPosition().y >= fish.getPosition().y);
                            }
                        }
                    }
                }
                // All coins from fish removed this frame are credited in a single addCoinBy call.
                if (nowClickCoins > 0) {
                    activity.addCoinBy(nowClickCoins, 1);
                }
                // Resolves each net whose status is OPEN against every fish. The bullet is then
                // set to CATCHED, so each net is resolved only once.
                for (int j = bullets.size() - 1; j >= 0; j--) {
                    int fireHaveFishCoins = 0;
                    Bullet bullet = bullets.get(j);
                    if (bullet.getStatus() == Bullet.OPEN) {
                        FishLayer.oneNetCatchfishTyp.clear();
                        int oneNetCatchFishes = 0;
                        int oneTorpedoCatchfishesCoins = 0;

                        for (int i = fishs.size() - 1; i >= 0; i--) {
                            Fish fish = fishs.get(i);
                            if (bullet.isAchieve)
                                fish.setAchieve(true);
                            if (bullet.isYulei1)
                                fish.setFrogCatch(true);
                            if (fish.getStatus() == Fish.CATCHED) {
                                continue;
                            }
                            if (bullet.getStatus() == Bullet.CATCHED) {
                                continue;
                            }
                            if (CollistionUtil.checkCollision(fish, bullet)) {
                                boolean f = false;
                                // A torpedo catches every fish it collides with, without a roll.
                                if (bullet.isYulei1()) {
                                    f = true;
                                    Log.i("prob", "isyulei");
                                } else {
                                    double prob;
                                    // The base catch chance comes from the starfish table while
                                    // TopLayer.starfishTime is positive, otherwise from the normal
                                    // table, keyed by fish type and bullet type.
                                    if (TopLayer.starfishTime > 0) {
                                        prob = FishFactory.getProbStarfish(fish.getFishType(), bullet.type);
                                    } else {
                                        prob = FishFactory.getProb(fish.getFishType(), bullet.type);
                                    }
                                    // 添加宠物的额外捕获概率
                                    if (PetScreen.pet_bear_level > 0 && PetScreen.useingPet == PetScreen.PET_TYPE_BEAR) {
                                        prob = prob + MathUtil.div(ContextConfigure.PetAdd[PetScreen.PET_TYPE_BEAR - 1][PetScreen.pet_bear_level - 1] * prob, 100, 3);
                                    }
                                    // rand is uniform in [0, 100), so prob acts as a percentage:
                                    // any prob of 100 or more always catches.
                                    double rand = Math.random() * 100;
                                    if (prob >= rand)
                                        f = true;
                                    else
                                        f = false;
                                }
                                if (f) {
                                    fish.catched(fish.getCoin(), fish.getPosition().x, fish.getPosition().y);
                                    if (!bullet.isYulei1()) {
                                        // Progress for the active task counts only catches of its
                                        // target type, and only from non-torpedo bullets.
                                        if (FishTaskImpl.currentTaskId > 0) {// 如果当前有任务
                                            if (FishTaskImpl.taskCatchFishesType == fish.getFishType()) {
                                                FishTaskImpl.taskCatchFishesNum++;
                                                ((TopLayer) activity.result.getChild(2)).setTaskCatchFishes(FishTaskImpl.currentTaskId);
                                            }

                                        }
                                        oneNetCatchFishes++;
                                        // Both branches store true, so the map only records which
                                        // types this net caught, and its size counts distinct
                                        // types.
                                        if (FishLayer.oneNetCatchfishTyp.get(fish.getFishType()) == null) {
                                            FishLayer.oneNetCatchfishTyp.put(fish.getFishType(), true);
                                        } else if (FishLayer.oneNetCatchfishTyp.get(fish.getFishType()) == false) {
                                            FishLayer.oneNetCatchfishTyp.put(fish.getFishType(), true);
                                        }
                                    }
                                    // Nets with isAchieve set and torpedoes are left out of the
                                    // coin streak and the per-fish achievements.
                                    if (!bullet.isAchieve && !bullet.isYulei1()) {
                                        fireHaveFishCoins += fish.getCoin();
                                        fireHaveFishFlag = true;

                                        achieve(fish, bullet);
                                    }
                                    if (bullet.isYulei1)
                                        oneTorpedoCatchfishesCoins += fish.getCoin();
                                } else {
                                    // On a failed roll outside the pre-tide phase, fish of type 5
                                    // or lower may flee, with a chance of FISHESCAPEODDS percent.
                                    if (!tidePreFlag) {
                                        if (fish.getFishType() <= 5) {
                                            if (Math.random() * 100 < ContextConfigure.FISHESCAPEODDS) {
                                                fish.runAway();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The per-net achievement reports: 29 gets torpedo coin totals, 28 the
                        // number of fish in one net, and 27 the number of distinct types.
                        if (bullet.isYulei1) {
                            if (oneTorpedoCatchfishesCoins > 0)
                                FishLocalAchieve.achieve2(29, oneTorpedoCatchfishesCoins);
                        }
                        if (fireHaveFishCoins == 0) {
                            fireHaveFishFlag = false;
                        }
                        if (oneNetCatchFishes > 0) {
                            FishLocalAchieve.achieve2(28, oneNetCatchFishes);
                        }
                        if (FishLayer.oneNetCatchfishTyp.size() > 0) {
                            FishLocalAchieve.achieve2(27, FishLayer.oneNetCatchfishTyp.size());
                        }
                        bullet.setStatus(Bullet.CATCHED);
                        // 成就判断
                        if (!bullet.isAchieve && !bullet.isYulei1()) {
                            // A counted shot that earned coins resets the miss streak. The hit
                            // streak grows only when that net earned 5 or more coins; a smaller
                            // haul resets it to 0.
                            if (fireHaveFishFlag) {
                                FishLayer.fireNoFish = 0;
                                if (fireHaveFishCoins >= 5) {
                                    FishLayer.fireHaveFish++;
                                    // 击中最多鱼
                                    if (FishLayer.fireHaveFish > FishAchieve.highest_fireHaveFish) {
                                        FishAchieve.highest_fireHaveFish = FishLayer.fireHaveFish;
                                        FishLocalAchieve.achieve2(4, FishLayer.fireHaveFish);
                                    }
                                } else {
                                    FishLayer.fireHaveFish = 0;
                                }
                            } else {
                                FishLayer.fireHaveFish = 0;
                                FishLayer.fireNoFish++;
                                // 未击中的最多次数
                                if (FishLayer.fireNoFish > FishAchieve.highest_fireNoFish) {
                                    FishAchieve.highest_fireNoFish = FishLayer.fireNoFish;
                                    FishLocalAchieve.achieve2(5, FishLayer.fireNoFish);
                                }
                            }
                        }
                        // Clears the flag so the next net's streak decision does not inherit this
                        // net's result.
                        fireHaveFishFlag = false;
                        continue;
                    }
                }
                // Laser catches are marked as achieve catches, so they count toward
                // laserHaveFishCoins but not toward the streaks; their coins are still paid by the
                // removal loop on the next frame.
                if (laserFlag) {
                    CCNode laser = bg.getChild(ContextConfigure.Laser);
                    for (int i = fishs.size() - 1; i >= 0; i--) {
                        Fish fish = fishs.get(i);
                        if (fish.getStatus() == Fish.CATCHED) {
                            continue;
                        }
                        if (CollistionUtil.checkCollisionFish(fish, laser)) {
                            fish.catched(fish.getCoin(), fish.getPosition().x, fish.getPosition().y);
                            fish.setAchieve(true);
                            laserHaveFishCoins += fish.getCoin();
                        }
                    }
                }
                return;
            } else if (msg.getMesType() == Message.Message_RIPPLE) {
                Ripple r = new Ripple();
                r.play(bg, msg.getX(), msg.getY());
            } else if (msg.getMesType() == Message.Message_BULLET) {
                // A level or pet net opens immediately where the message points. Its net type
                // comes from the PetNet row for the pet level, or the levelAndNetPar row for the
                // game level. It is flagged isAchieve, and no coins are charged for it.
                if (msg.isLevelNet()) {
                    Bullet bullet;
                    if (msg.isPetLevel()) {
                        bullet = BulletFactory.getBullet(ContextConfigure.PetNet[PetScreen.nowUsePetLevel() - 1][1], true);
                    } else {
                        bullet = BulletFactory.getBullet(ContextConfigure.levelAndNetPar[ContextConfigure.GAMELEVEL - 1][3], true);
                    }
                    if (bullet != null) {
                        bullet.setPosition(msg.getX(), msg.getY());
                        bullet.setAchieve(true);// 打开渔网，不计入统计
                        bullets.add(bullet);
                        bg.addChild(bullet);
                        bullet.openLevelUpNet(bullet.getPosition().x, bullet.getPosition().y);
                    }
                } else {
                    Fire fire = FireFactory.getFire(netLevel);
                    ((TopLayer) activity.result.getChild(2)).fireScale();

                    // A normal shot needs at least as many coins as the cannon level. With fewer,
                    // the cannon drops to level 1 if any coins remain; otherwise only the no-coins
                    // sound plays.
                    if (Coin.nowCoin >= fire.getLevel()) {
                        if (fire != null) {
                            addBullet(bg, msg, fire);
                        }
                    } else {
                        if (Coin.nowCoin >= 1) {
                            fire.changeToLevel(1);
                        } else {
                            SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
                        }
                    }
                }
            } else if (msg.getMesType() == Message.Message_LASER) {
                Fire fire = FireFactory.getFire(netLevel);
                // The laser starts at the horizontal centre of bg. Its height is the cannon's y
                // divided by SCALE, plus half of the excess of bg's height over 480, also divided
                // by SCALE.
                float startx = bg.getContentSize().width / 2;
                float offsetY = (bg.getContentSize().height - 480) / 2;
                offsetY = offsetY / FishActivity.SCALE;
                float starty = (fire.getPosition().y / FishActivity.SCALE) + offsetY;
                float r = Path.getRotate(startx, starty, msg.getX(), msg.getY());
                // Aim angles under 10 or over 170 are rejected with the no-coins sound, and the
                // loop moves on to the next queued message.
                if (r < 10 || r > 170) {
                    SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
                    continue;
                }
                ((TopLayer) activity.result.getChild(2)).changeFireRotate(r);
                FishLayer.laseringFlag = true;
                activity.stopLaserWaitMusic();
                SoundEngine.playMusic(ContextConfigure.MUSIC_laserfire);
                Laser laser = new Laser();
                laser.fireLaser(bg, startx, starty, msg.getX(), msg.getY(), r);
            } else if (msg.getMesType() == Message.Message_YULEI1) {
                // The torpedo bullet is added to bullets here. On contact it always catches (see
                // the catch roll) and never opens a net through the collision path. Each one uses
                // up one TopLayer.prop_yulei.
                Bullet bullet = new Bullet(Fire.level, CCSpriteFrameCache.spriteFrameByName("boom_net.png"));
                if (bullet != null) {
                    bullet.setPosition(msg.getX(), msg.getY());
                    bullet.setYulei1(true);
                    bullet.yuleiFire(bullet.getPosition().x, bullet.getPosition().y, bg);
                    bullets.add(bullet);
                }
                ((TopLayer) activity.result.getChild(2)).changeFire();
                TopLayer.prop_yulei--;
            }
        }
    }

    /**
     * Checks one caught fish against the achievements in a single if/else chain, so only the first
     * matching branch runs. A FISH_HUNDRED caught with a type 1 bullet therefore triggers
     * achievement 10 but does not raise catchHundredCount. Each achieve1 call is guarded by a
     * FishAchieve flag, so it happens at most once.
     */
    public void achieve(Fish fish, Bullet bullet) {
        if (bullet.type == 1 && fish.getFishType() == FishFactory.FISH_HUNDRED) {
            if (!FishAchieve.isCompleteOnefireHundred) {
                FishAchieve.isCompleteOnefireHundred = true;
                FishLocalAchieve.achieve1(10);
            }
        } else if (bullet.type == 1 && fish.getFishType() == FishFactory.FISH_ONEHUNDREDANDTWENTY) {
            if (!FishAchieve.isCompleteOnefireHundredAndTwtenty) {
                FishAchieve.isCompleteOnefireHundredAndTwtenty = true;
                FishLocalAchieve.achieve1(21);
            }
        } else if (bullet.type == 1 && fish.getFishType() == FishFactory.FISH_ONEHUNDREDANDFIFTY) {
            if (!FishAchieve.isCompleteOnefireHundredAndFifty) {
                FishAchieve.isCompleteOnefireHundredAndFifty = true;
                FishLocalAchieve.achieve1(22);
            }
        } else if (bullet.type == 7 && fish.getFishType() == FishFactory.FISH_HUNDRED) {
            if (!FishAchieve.isCompleteSevenfireHundred) {
                FishAchieve.isCompleteSevenfireHundred = true;
                FishLocalAchieve.achieve1(23);
            }
        } else if (bullet.type == 8 && fish.getFishType() == FishFactory.FISH_ONEHUNDREDANDTWENTY) {
            if (!FishAchieve.isCompleteEightfireHundredAndTwtenty) {
                FishAchieve.isCompleteEightfireHundredAndTwtenty = true;
                FishLocalAchieve.achieve1(24);
            }
        } else if (bullet.type == 9 && fish.getFishType() == FishFactory.FISH_ONEHUNDREDANDFIFTY) {
            if (!FishAchieve.isCompleteNinefireHundredAndFifty) {
                FishAchieve.isCompleteNinefireHundredAndFifty = true;
                FishLocalAchieve.achieve1(25);
            }
        } else if (fish.getFishType() == FishFactory.FISH_ONE) {
            // 击中的一倍的鱼最多次数
            FishLayer.catchOneCount++;
            // Each count branch compares its running total with the threshold that
            // FishLocalAchieve.singleAchieveValue returns for that achievement id.
            if (FishLayer.catchOneCount >= FishLocalAchieve.singleAchieveValue(11)) {
                if (!FishAchieve.isCompleteCATCHSUMOneCount) {
                    FishAchieve.isCompleteCATCHSUMOneCount = true;
                    FishLocalAchieve.achieve1(11);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_SIXTY) {
            // 击中的六十倍的鱼最多次数
            FishLayer.catchSixtyCount++;
            if (FishLayer.catchSixtyCount >= FishLocalAchieve.singleAchieveValue(12)) {
                if (!FishAchieve.isCompleteCATCHSUMSixtyCount) {
                    FishAchieve.isCompleteCATCHSUMSixtyCount = true;
                    FishLocalAchieve.achieve1(12);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_FORTY) {
            // 击中的四十倍的鱼最多次数
            FishLayer.catchFortyCount++;
            if (FishLayer.catchFortyCount >= FishLocalAchieve.singleAchieveValue(13)) {
                if (!FishAchieve.isCompleteCATCHSUMFORTYCount) {
                    FishAchieve.isCompleteCATCHSUMFORTYCount = true;
                    FishLocalAchieve.achieve1(13);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_HUNDRED) {
            // 击中的一百倍的鱼最多次数
            FishLayer.catchHundredCount++;
            if (FishLayer.catchHundredCount >= FishLocalAchieve.singleAchieveValue(14)) {
                if (!FishAchieve.isCompleteCATCHSUMHUNDREDCount) {
                    FishAchieve.isCompleteCATCHSUMHUNDREDCount = true;
                    FishLocalAchieve.achieve1(14);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_FIFTY) {
            // 击中的五十倍的鱼最多次数
            FishLayer.catchFiftyCount++;
            if (FishLayer.catchFiftyCount >= FishLocalAchieve.singleAchieveValue(15)) {
                if (!FishAchieve.isCompleteCATCHSUMFIFTYCount) {
                    FishAchieve.isCompleteCATCHSUMFIFTYCount = true;
                    FishLocalAchieve.achieve1(15);

                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_SEVEN) {
            // 击中的七倍的鱼最多次数
            FishLayer.catchSevenCount++;
            if (FishLayer.catchSevenCount >= FishLocalAchieve.singleAchieveValue(16)) {
                if (!FishAchieve.isCompleteCATCHSUMSEVENCount) {
                    FishAchieve.isCompleteCATCHSUMSEVENCount = true;
                    FishLocalAchieve.achieve1(16);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_ONEHUNDREDANDTWENTY) {
            // 击中的一百二十倍的鱼最多次数
            FishLayer.catchHundredAndTwentyCount++;
            if (FishLayer.catchHundredAndTwentyCount >= FishLocalAchieve.singleAchieveValue(17)) {
                if (!FishAchieve.isCompleteCATCHSUMONEHUNDREDANDTWENTYCount) {
                    FishAchieve.isCompleteCATCHSUMONEHUNDREDANDTWENTYCount = true;
                    FishLocalAchieve.achieve1(17);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_SEVENTY) {
            // 击中的七十倍的鱼最多次数
            FishLayer.catchSeventyCount++;
            if (FishLayer.catchSeventyCount >= FishLocalAchieve.singleAchieveValue(18)) {
                if (!FishAchieve.isCompleteCATCHSUMSEVENTYCount) {
                    FishAchieve.isCompleteCATCHSUMSEVENTYCount = true;
                    FishLocalAchieve.achieve1(18);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_ONEHUNDREDANDFIFTY) {
            // 击中的一百五十倍的鱼最多次数
            FishLayer.catchHundredAndFifyCount++;
            if (FishLayer.catchHundredAndFifyCount >= FishLocalAchieve.singleAchieveValue(19)) {
                if (!FishAchieve.isCompleteCATCHSUMONEHUNDREDANDFIFTYCount) {
                    FishAchieve.isCompleteCATCHSUMONEHUNDREDANDFIFTYCount = true;
                    FishLocalAchieve.achieve1(19);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_JELLYFISH) {
            // 击中的水母最多次
            FishLayer.catchJellyFishCount++;
            if (FishLayer.catchJellyFishCount >= FishLocalAchieve.singleAchieveValue(20)) {
                if (!FishAchieve.isCompleteCATCHSUMJELLYFISHCount) {
                    FishAchieve.isCompleteCATCHSUMJELLYFISHCount = true;
                    FishLocalAchieve.achieve1(20);
                }
            }
        } else if (fish.getFishType() == FishFactory.FISH_ITEM1) {
            // 击中的青蛙最多次
            FishLayer.catchForgCount++;
            if (FishLayer.catchForgCount >= FishLocalAchieve.singleAchieveValue(30)) {
                if (!FishAchieve.isCompleteCATCHSUMFROGCount) {
                    FishAchieve.isCompleteCATCHSUMFROGCount = true;
                    FishLocalAchieve.achieve1(30);
                }
            }
        }
    }

    /**
     * Picks the spawn mode FishFactory.status and restarts its timer. Without data (no coins won,
     * or none spent), it rolls 0..99: under 30 gives LOW (30 values), 30 to 70 gives NORMAL (41
     * values), over 70 gives HIGH (29 values). Otherwise MathUtil.div(gain, cost, 2) is compared
     * with two thresholds: at or above SYSFISHRANDOLow gives LOW, below SYSFISHRANDOMHigh gives
     * HIGH, and values between give NORMAL.
     */
    public void changeDW() {
        if (fishGainCoins == 0 || fireCostCoins == 0) {
            int ran = (int) (Math.random() * 100);
            if (ran < 30)
                FishFactory.status = FishFactory.LOW;
            else if (ran >= 30 && ran <= 70)
                FishFactory.status = FishFactory.NORMAL;
            else if (ran > 70)
                FishFactory.status = FishFactory.HIGH;
        } else {
            double ran = MathUtil.div(fishGainCoins, fireCostCoins, 2);
            if (ran >= ContextConfigure.SYSFISHRANDOLow)
                FishFactory.status = FishFactory.LOW;
            else if (ran >= ContextConfigure.SYSFISHRANDOMHigh && ran <= ContextConfigure.SYSFISHRANDOLow)
                FishFactory.status = FishFactory.NORMAL;
            else if (ran < ContextConfigure.SYSFISHRANDOMHigh)
                FishFactory.status = FishFactory.HIGH;
        }
        // Resetting the interval and both coin totals makes each decision depend only on the
        // period since the last one.
        fishRandomTime = MathUtil.getRandom(ContextConfigure.SYSFISHRANDOMMIXTIME, ContextConfigure.SYSFISHRANDOMMAXTIME);
        fishRandomTime_ = 0;
        fishGainCoins = 0;
        fireCostCoins = 0;
    }

    /**
     * Enqueues a level net at a random point inside the configured NetPosition box; it opens on
     * the next handleMsg.
     */
    public void castNet() {
        Message msg = new Message();
        msg.setMesType(Message.Message_BULLET);
        msg.setX(MathUtil.getRandom(ContextConfigure.NetPositionMixX, ContextConfigure.NetPositionMaxX));
        msg.setY(MathUtil.getRandom(ContextConfigure.NetPositionMixY, ContextConfigure.NetPositionMaxY));
        msg.setLevelNet(true);
        msgQueue.add(msg);
    }

    /**
     * Same as castNet, but the pet flag makes handleMsg take the net type from the PetNet table.
     */
    public void castPetNet() {
        Message msg = new Message();
        msg.setMesType(Message.Message_BULLET);
        msg.setX(MathUtil.getRandom(ContextConfigure.NetPositionMixX, ContextConfigure.NetPositionMaxX));
        msg.setY(MathUtil.getRandom(ContextConfigure.NetPositionMixY, ContextConfigure.NetPositionMaxY));
        msg.setLevelNet(true);
        msg.setPetLevel(true);
        msgQueue.add(msg);
    }

    /**
     * Fires one shot and charges for it. The level is first capped at Fire.MAX_LEVEL. If fire.fire
     * returns null, only the no-coins sound plays and nothing is charged. Otherwise the level is
     * added to the lifetime cost (which drives achievement 6), subtracted from the player's coins,
     * and added to fireCostCoins for changeDW.
     */
    private void addBullet(CCNode parent, Message msg, Fire fire) {
        if (fire.getLevel() > Fire.MAX_LEVEL) {
            fire.changeToLevel(Fire.MAX_LEVEL);
        }
        Bullet bullet = fire.fire(msg.getX(), msg.getY(), parent);
        if (bullet != null) {
            SoundEngine.playMusic(ContextConfigure.MUSIC_fire);
            Coin.costCoin = Coin.costCoin + fire.getLevel();
            FishLocalAchieve.achieve2(6, Coin.costCoin);
            activity.subCoinBy(fire.getLevel());
            fireCostCoins += fire.getLevel();
            bullets.add(bullet);
        } else {
            SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
        }
    }

    /**
     * True while play is running: pauseGame sets it false and reSumeGame sets it true again. Only
     * ccTouchesBegan reads it, so the scheduled simulation keeps running.
     */
    private boolean pauseFlag = true;

    public void pauseGame() {
        pauseFlag = false;
    }

    public void reSumeGame() {
        pauseFlag = true;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if(!pauseFlag)
        return false;
        long currentms = System.currentTimeMillis();
        if (System.currentTimeMillis() - current < 250) {
            return false;
        }
        current = currentms;
        CGPoint local = CGPoint.make(0, 0);
        CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
        CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
        bg.convertToNodeSpace(location.x, location.y, local);
        // Taps inside the fixed box of x within 75 of 400 and y at most 55 in bg space call
        // blankFire and queue nothing.
        if (java.lang.Math.abs(400 - local.x) <= 75 && local.y <= 55) {
            ((TopLayer) activity.result.getChild(2)).blankFire();
        } else {
            /*******************************************************************************************
             * 判断触点是否点在宠物上
             ********************************************************************************************/
            CGPoint point = ((TopLayer) activity.result.getChild(2)).petPosition();
            CGSize size = ((TopLayer) activity.result.getChild(2)).petContentSize();
            // A tap over the pet is consumed with no ripple and no shot.
            if ((point != null)
                    && (java.lang.Math.abs(FishActivity.DEVICE_WIDTH / 2.0f + point.x * ContextConfigure.topScale - touchLocation.x - (35) * ContextConfigure.topScale) <= size.getWidth()
                            * ContextConfigure.topScale / 2)
                    && (java.lang.Math.abs(point.y * ContextConfigure.topScale - local.y * ContextConfigure.topScale - (20) * ContextConfigure.topScale) <= size
                            .getHeight() * ContextConfigure.topScale / 2)) {
                return true;
            }
            /******************************************************************************************/
            Message m = new Message();
            // Every other accepted tap queues a ripple first, so the ripple is handled before any
            // shot queued by the same tap.
            m.setMesType(Message.Message_RIPPLE);
            m.setX(local.x);
            m.setY(local.y);
            msgQueue.add(m);
            // While the laser is charged, taps go only toward the laser (every second tap fires
            // it), and no bullet or torpedo is queued.
            if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE) {
                clickLaserNum++;
                if (clickLaserNum >= 3) {
                    Message mess = new Message();
                    mess.setMesType(Message.Message_LASER);
                    mess.setX(local.x);
                    mess.setY(local.y);
                    msgQueue.add(mess);
                    clickLaserNum = 1;
                }
            } else {
                // A pending torpedo is used by the next tap in place of a normal bullet, and its
                // flag is cleared right away so one tap fires only one torpedo.
                if (TopLayer.haveYuleiFlag) {
                    TopLayer.haveYuleiFlag = false;
                    Message msg = new Message();
                    msg.setMesType(Message.Message_YULEI1);
                    msg.setX(local.x);
                    msg.setY(local.y);
                    msgQueue.add(msg);
                } else if (!laseringFlag) {
                    Message msg = new Message();
                    msg.setMesType(Message.Message_BULLET);
                    msg.setX(local.x);
                    msg.setY(local.y);
                    msgQueue.add(msg);
                }
            }
        }
        // Returns true for every tap that passed the pause and timing checks.
        return true;
    }
}
