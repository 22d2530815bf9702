/*
 * Builds an achievements screen: a background chosen by clickType, a frame with a title chosen by
 * language, and a scrolling list of rows built by joining the static achievement table with the
 * achievements stored in the database. btType picks the rows: 1 shows all, 2 shows completed ones,
 * 3 shows incomplete ones. The side buttons rebuild the scene, passing the tapped button's tag as
 * the new btType. Rows stack bottom-up through addChildList using the shared lastbg field.
 * nameFont and strFont must be set before each addChildList call, because the row reads them.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.ScreenShot;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.lib.ui.CCScrollView;
import com.umeng.share.R;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * A cocos2d layer whose whole content is built once in the constructor; the public methods after
 * it are menu callbacks, found by the selector names passed to CCMenuItemImage.item.
 */
public class AchieveScreen extends CCLayer {

	private CCSprite rootLayer;
	/**
	 * Frame sprite; its y and height are cached in kuangY and kuangHeight right after it is
	 * positioned.
	 */
	CCSprite kuang;

	float kuangY = 0;
	float kuangHeight = 0;
	float spriteHeight = 0;
	/**
	 * Holds every row sprite; its content size is set after all rows are added, so the scroll view
	 * can measure the list.
	 */
	CCNode node;

	/**
	 * Row most recently added by addChildList, or null before the first row; the next row is
	 * placed above it.
	 */
	CCSprite lastbg;

	/**
	 * Colours for the current row's name and description; the constructor overwrites them before
	 * each addChildList call.
	 */
	ccColor3B nameFont = ccColor3B.ccc3(153, 255, 0);
	ccColor3B strFont = ccColor3B.ccc3(255, 255, 255);

	/**
	 * Localized text shown before the progress numbers on rows that track a counter.
	 */
	String achieveStr;

	/**
	 * The three filter buttons, built by rightButton and tagged 1 to 3 to match btType values.
	 */
	CCMenuItemImage rightBtn1 = null;
	CCMenuItemImage rightBtn2 = null;
	CCMenuItemImage rightBtn3 = null;

	public AchieveScreen(int clickType, int btType) {

		this.setIsTouchEnabled(true);

		CGSize s = CCDirector.sharedDirector().winSize();

		String bgPic = "images/bg/setting.jpg";
		// Only CLICKFISHSETTING selects the per-fish shaded background; any other clickType keeps
		// setting.jpg.
		if (clickType == ContextConfigure.CLICKFISHSETTING) {
			bgPic = "images/bg/fishshadebg_"
					+ ContextConfigure.FISHBGID
					+ ".jpg";
		}
		CCSprite bgSprite = CCSprite.sprite(bgPic);
		bgSprite.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bgSprite, 0, 2);

		rootLayer = CCSprite.sprite("images/no.png");
		rootLayer.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		// The scene itself is scaled by SCALE in scene(), so this factor makes the net scale
		// SCALEFIT.
		rootLayer.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		addChild(rootLayer);

		// Localized asset path; it is used both as the language test below and as the prefix for
		// the back button images.
		String filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);

		kuang = CCSprite.sprite("images/achieve/kuang.png");
		kuang.setPosition(350, 260);
		rootLayer.addChild(kuang);

		kuangY = kuang.getPosition().y;
		kuangHeight = kuang.getContentSize().getHeight();

		CCSprite logo;
		boolean lan;
		// When lan is true, addChildList reads columns 3 and 4 of each table row for name and
		// description, otherwise columns 1 and 2.
		if (filePath.indexOf("en") != -1) {
			logo = CCSprite.sprite("images/achieve/kuang_title_en.png");
			lan = true;
		} else {
			logo = CCSprite.sprite("images/achieve/kuang_title_cn.png");
			lan = false;
		}
		logo.setAnchorPoint(0, 1);
		logo.setPosition(100, 378);
		kuang.addChild(logo, 3);

		node = CCNode.node();

		int totalOpts = 0;

		int completedOpts = 0;

		DBUtil db = new DBUtil();
		ArrayList<AchieveDomain> userAchieve = db.getAchieves();

		int completedFlag = 0;
		int inCompletedFlag = 0;
		achieveStr = CCDirector.sharedDirector().getActivity().getString(R.string.achievecomplete);
		
		// Walks the table from last index to first; each row is stacked above the previous one, so
		// entry 0 is added last and sits highest in node.
		for (int i = FishLocalAchieve.localAchieve.length - 1; i >= 0; i--) {
			String[] sysAchieve = FishLocalAchieve.localAchieve[i];
			
			// Column 5 is summed into totalOpts for every entry and into completedOpts for matched
			// ones; a non-numeric value throws NumberFormatException.
			totalOpts += Integer.valueOf(sysAchieve[5]);

			boolean flag = false;
			String completeTime = "";
			// Linear search matching column 0 against stored oids; the first match sets the
			// completion time and stops the search.
			for (int j = 0; j < userAchieve.size(); j++) {
				int sysOid = Integer.valueOf(sysAchieve[0]);
				if (sysOid == userAchieve.get(j).getOid()) {
					flag = true;
					completeTime = MathUtil.formatLongToTimeStr(userAchieve.get(j).getCompleteTime());
					completedOpts += Integer.valueOf(sysAchieve[5]);
					break;
				}
			}
			
			String achBg, achIcon;
			
			if (btType == 1) {
				// all
				if (i % 2 == 0) {
					achBg = "images/achieve/kuang_bg1.png";
				} else {
					achBg = "images/achieve/kuang_bg2.png";
				}
				CCSprite bg = CCSprite.sprite(achBg);

				if (flag) {
					achIcon = sysAchieve[6];
					this.nameFont = ccColor3B.ccc3(153, 255, 0);
					this.strFont = ccColor3B.ccc3(255, 255, 255);
					addChildList(completeTime, lan, sysAchieve, bg, achIcon);
				} else {
					achIcon = "achievement_gray";
					this.nameFont = ccColor3B.ccc3(153, 153, 153);
					this.strFont = ccColor3B.ccc3(153, 153, 153);
					addChildList(completeTime, lan, sysAchieve, bg, achIcon);
				}
			} else if (btType == 2) {
				if (flag) {
					achIcon = sysAchieve[6];
					this.nameFont = ccColor3B.ccc3(153, 255, 0);
					this.strFont = ccColor3B.ccc3(255, 255, 255);
					// The counter is incremented before the parity test, so the first completed
					// row shown gets kuang_bg2.
					completedFlag++;
					if (completedFlag % 2 == 0) {
						achBg = "images/achieve/kuang_bg1.png";
					} else {
						achBg = "images/achieve/kuang_bg2.png";
					}
					CCSprite bg = CCSprite.sprite(achBg);

					addChildList(completeTime, lan, sysAchieve, bg, achIcon);
				}

			} else if (btType == 3) {
				if (!flag) {
					achIcon = "achievement_gray";
					this.nameFont = ccColor3B.ccc3(153, 153, 153);
					this.strFont = ccColor3B.ccc3(153, 153, 153);
					inCompletedFlag++;
					if (inCompletedFlag % 2 == 0) {
						achBg = "images/achieve/kuang_bg1.png";
					} else {
						achBg = "images/achieve/kuang_bg2.png";
					}
					CCSprite bg = CCSprite.sprite(achBg);

					addChildList(completeTime, lan, sysAchieve, bg, achIcon);
				}
			}

		}

		// If no row was added, as in mode 2 with nothing completed, node keeps its default size.
		// Otherwise the height is the top row's y plus its height; three 80-high rows give 160 +
		// 80 = 240.
		if (lastbg != null) {
			node.setContentSize(570, lastbg.getPosition().y + lastbg.getContentSize().height);
		}

		// The visible window is 570 by 310; node content taller than that scrolls.
		CCScrollView scrollView = new CCScrollView(0, 0, 570, 310, node);
		scrollView.setAnchorPoint(0, 1);
		rootLayer.addChild(scrollView);
		scrollView.setPosition(64, 390);

		String achievestatus = CCDirector.sharedDirector().getActivity()
				.getString(R.string.achievestatus);

		// Arguments are completed count, total count, completed points and total points, in that
		// order, so the resource string needs four matching specifiers.
		achievestatus = String.format(achievestatus, userAchieve.size(), FishLocalAchieve.localAchieve.length, 
				completedOpts, totalOpts);

		CCLabel lab = CCLabel.makeLabel(achievestatus, null, 16);
		lab.setColor(ccColor3B.ccc3(255, 255, 255));
		lab.setAnchorPoint(0, 1);
		lab.setPosition(kuang.getPosition().x - 20, kuang.getPosition().y + 108);
		kuang.addChild(lab, 1);
		
		CCMenuItemImage screenShot = CCMenuItemImage.item(
				"images/top_camera1.png", "images/top_camera2.png", this,
				"screenShot");
		screenShot.setPosition(720, 445);

		// Must run before the menu is built, since the buttons are created here; btType must be 1,
		// 2 or 3 so all three buttons exist.
		rightButton(btType);

		CCMenu topMenu = CCMenu.menu(screenShot, rightBtn1, rightBtn2,
				rightBtn3);
		topMenu.setPosition(CGPoint.make(0, 0));
		rootLayer.addChild(topMenu);

		// Back button images come from the localized path, so each language has its own pair.
		CCMenuItemImage item = CCMenuItemImage.item(filePath + "help_back1.png",
				filePath + "help_back2.png", this, "back");
		item.setPosition(CGPoint.make(350, 40));
		CCMenu menu = CCMenu.menu(item);
		menu.setPosition(CGPoint.make(0, 0));
		rootLayer.addChild(menu);

	}

	/**
	 * Wraps a new screen in a scene scaled by SCALE; the constructor compensates inside rootLayer.
	 */
	public static CCScene scene(int clickType, int btType) {
		CCScene result = CCScene.node();
		result.addChild(new AchieveScreen(clickType, btType));
		result.setScale(FishActivity.SCALE);
		return result;
	}

	/**
	 * Decorates bg with icon, labels and optional progress, then places it directly above lastbg
	 * in node and makes it the new lastbg.
	 */
	private void addChildList(String completeTime, boolean lan, String[] sysAchieve, CCSprite bg, String achIcon) {

		String achieveName;
		String achieveDesc;
		if (lan) {
			achieveName = sysAchieve[3];
			achieveDesc = sysAchieve[4];
		} else {
			achieveName = sysAchieve[1];
			achieveDesc = sysAchieve[2];
		}

		// The icon frame must already be in the sprite frame cache; incomplete rows pass
		// "achievement_gray".
		CCSprite pic = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(achIcon + ".png"));
		pic.setAnchorPoint(0, 1);
		pic.setPosition(15, 70);
		bg.addChild(pic);

		CCLabel name;
		// Labels are cached per kind, language and achievement id, so text is built once and
		// reused when the screen is rebuilt. Colour and position are reset on every use.
		if (LabelCache.getLabel("a_name_" + lan + sysAchieve[0]) == null) {
			LabelCache.setLabel("a_name_" + lan + sysAchieve[0], CCLabel.makeLabel(achieveName, null, 20));
			name = LabelCache.getLabel("a_name_" + lan + sysAchieve[0]);
		} else {
			name = LabelCache.getLabel("a_name_" + lan + sysAchieve[0]);
		}
		name.setColor(nameFont);
		name.setAnchorPoint(0, 1);
		name.setPosition(94, 70);
		bg.addChild(name);

		// completeTime is empty for incomplete achievements, so only completed rows get a time
		// label.
		if (completeTime.length() > 0) {
			CCLabel time;
			if (LabelCache.getLabel("a_time_" + lan + sysAchieve[0]) == null) {
				LabelCache.setLabel("a_time_" + lan + sysAchieve[0], CCLabel.makeLabel(completeTime, null, 16));
				time = LabelCache.getLabel("a_time_" + lan + sysAchieve[0]);
			} else {
				time = LabelCache.getLabel("a_time_" + lan + sysAchieve[0]);
			}
			time.setColor(ccColor3B.ccc3(255, 255, 255));
			time.setAnchorPoint(0, 1);
			// The time sits 5 units right of the name's right edge.
			time.setPosition(name.getPosition().x + name.getContentSize().width + 5, 68);
			bg.addChild(time);
		}

		CCLabel desc;
		if (LabelCache.getLabel("a_desc_" + lan + sysAchieve[0]) == null) {
			LabelCache.setLabel("a_desc_" + lan + sysAchieve[0], CCLabel.makeLabel(achieveDesc, null, 16));
			desc = LabelCache.getLabel("a_desc_" + lan + sysAchieve[0]);
		} else {
			desc = LabelCache.getLabel("a_desc_" + lan + sysAchieve[0]);
		}
		desc.setPosition(94, 47);
		desc.setAnchorPoint(0, 1);
		desc.setColor(this.strFont);
		bg.addChild(desc);

		CCLabel ofp;
		if (LabelCache.getLabel("a_ofp_" + lan + sysAchieve[0]) == null) {
			// Shows the column 5 value summed into the point totals.
			ofp = CCLabel.makeLabel(sysAchieve[5], null, 16);
			LabelCache.setLabel("a_ofp_" + lan + sysAchieve[0], ofp);
		} else {
			ofp = LabelCache.getLabel("a_ofp_" + lan + sysAchieve[0]);
		}
		ofp.setAnchorPoint(0, 0.5f);
		ofp.setPosition(539, 30);
		ofp.setColor(ccColor3B.ccc3(255, 255, 255));
		bg.addChild(ofp);

		String completeStatus = "";
		
		// Column 7 is the achievement type. The listed types get no progress line; any other type
		// reads its target from column 8.
		int type = Integer.valueOf(sysAchieve[7]);
		if (type != 1 && type != 3 && type != 2 && type != 6 && type != 4 && type != 5 && type != 9 &&
				type != 27 && type != 28 && type != 10 && type != 21 && type != 22 && type != 23 &&
				type != 24 && type != 25 && type != 29) {
			int sysAchieveNum = Integer.valueOf(sysAchieve[8]);
			// Progress shows only while the counter is below the target. With catchOneCount 3 and
			// target 10 the text is "3/10"; at 10 or more it stays empty and no progress is drawn.
			if (type == 11) {
				if (FishLayer.catchOneCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchOneCount) + "/" + sysAchieveNum;
				}
			} else if (type == 12) {
				if (FishLayer.catchSixtyCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchSixtyCount) + "/" + sysAchieveNum;
				}
			} else if (type == 13) {
				if (FishLayer.catchFortyCount < sysAchieveNum) {
					completeStatus = String
							.valueOf(FishLayer.catchFortyCount) + "/" + sysAchieveNum;
				}
			} else if (type == 14) {
				if (FishLayer.catchHundredCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchHundredCount) + "/" + sysAchieveNum;
				}
			} else if (type == 15) {
				if (FishLayer.catchFiftyCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchFiftyCount) + "/" + sysAchieveNum;
				}
			} else if (type == 16) {
				if (FishLayer.catchSevenCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchSevenCount) + "/" + sysAchieveNum;
				}
			} else if (type == 17) {
				if (FishLayer.catchHundredAndTwentyCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchHundredAndTwentyCount) + "/" + sysAchieveNum;
				}
			} else if (type == 18) {
				if (FishLayer.catchSeventyCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchSeventyCount) + "/" + sysAchieveNum;
				}
			} else if (type == 19) {
				if (FishLayer.catchHundredAndFifyCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchHundredAndFifyCount) + "/" + sysAchieveNum;
				}
			} else if (type == 20) {
				if (FishLayer.catchJellyFishCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchJellyFishCount) + "/" + sysAchieveNum;
				}
			} else if (type == 30) {
				if (FishLayer.catchForgCount < sysAchieveNum) {
					completeStatus = String.valueOf(FishLayer.catchForgCount) + "/" + sysAchieveNum;
				}
			} else if (type == 26) {
				// This type counts completed tasks from the database instead of a static counter.
				DBUtil dbTask = new DBUtil();
				int taskNum = dbTask.completedTaskNum();
				
				if (taskNum < sysAchieveNum) {
					completeStatus = String.valueOf(taskNum) + "/" + sysAchieveNum;
				}
			}
		}

		if (completeStatus.length() > 0) {
			CCLabel status;
			// The status text is the same for every row, so it is cached by language only.
			if (LabelCache.getLabel("a_status_" + lan) == null) {
				status = CCLabel.makeLabel(this.achieveStr, null, 16);
				LabelCache.setLabel("a_status_" + lan, status);
			} else {
				status = LabelCache.getLabel("a_status_" + lan);
			}
			status.setAnchorPoint(0, 1);
			status.setPosition(94, 23);
			status.setColor(this.strFont);
			bg.addChild(status);

			// The atlas maps characters from '/' upward to 12 by 19 glyphs in ach_num.png, which
			// covers "/" and the digits; the initial "1" is replaced at once.
			CCLabelAtlas achAtlas = CCLabelAtlas.label("1", "images/ach_num.png", 12, 19, '/');
			achAtlas.setString(completeStatus);
			achAtlas.setAnchorPoint(0, 1);
			achAtlas.setPosition(status.getPosition().x + status.getContentSize().width + 5, 23);
			achAtlas.setColor(this.strFont);
			bg.addChild(achAtlas);
		}

		bg.setAnchorPoint(0, 0);

		// The first row sits at the bottom of node; each later row is raised by the new row's
		// height above lastbg.
		if (lastbg == null) {
			bg.setPosition(0, 0);
		} else {
			bg.setPosition(0, lastbg.getPosition().y + bg.getContentSize().height);
		}

		node.addChild(bg);
		lastbg = bg;
	}

	/**
	 * The button for the current mode uses the same image for both states, so it looks held down;
	 * the others swap images when pressed.
	 */
	private void rightButton(int type) {

		if (type == 1) {
			rightBtn1 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_02.png",
					"images/achieve/kuang_btn_02.png", this, "rigtBt");
			rightBtn2 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_03.png",
					"images/achieve/kuang_btn_04.png", this, "rigtBt");
			rightBtn3 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_05.png",
					"images/achieve/kuang_btn_06.png", this, "rigtBt");

		} else if (type == 2) {
			rightBtn1 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_01.png",
					"images/achieve/kuang_btn_02.png", this, "rigtBt");
			rightBtn2 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_04.png",
					"images/achieve/kuang_btn_04.png", this, "rigtBt");
			rightBtn3 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_05.png",
					"images/achieve/kuang_btn_06.png", this, "rigtBt");
		} else if (type == 3) {
			rightBtn1 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_01.png",
					"images/achieve/kuang_btn_02.png", this, "rigtBt");
			rightBtn2 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_03.png",
					"images/achieve/kuang_btn_04.png", this, "rigtBt");
			rightBtn3 = CCMenuItemImage.item(
					"images/achieve/kuang_btn_06.png",
					"images/achieve/kuang_btn_06.png", this, "rigtBt");
		}

		// rigtBt reads these tags as the btType of the rebuilt screen.
		rightBtn1.setTag(1);
		rightBtn2.setTag(2);
		rightBtn3.setTag(3);

		rightBtn1.setPosition(696, 357);
		rightBtn2.setPosition(696, 267);
		rightBtn3.setPosition(696, 177);

	}

	/**
	 * Replaces the current scene rather than pushing one, and always passes CLICKFISHSETTING, so
	 * the rebuilt screen uses the fish shade background.
	 */
	public void rigtBt(Object sender) {
		CCMenuItemImage bt = (CCMenuItemImage) sender;
		CCDirector.sharedDirector().replaceScene(AchieveScreen.scene(ContextConfigure.CLICKFISHSETTING, bt.getTag()));
	}

	/**
	 * Since filter switches use replaceScene, popping returns to the scene below the first
	 * achievements screen.
	 */
	public void back(Object sender) {
		CCDirector.sharedDirector().popScene();
	}

	/**
	 * Plays the camera sound. If an SD card is available it replaces this scene with the
	 * screenshot scene; otherwise the activity handles the missing card.
	 */
	public void screenShot(Object sender) {
		SoundEngine.playMusic(ContextConfigure.MUSIC_camera);
		if (ScreenShot.checkSDCard()) {
			CCDirector.sharedDirector().replaceScene(ScreenShotScreen.scene(ContextConfigure.CLICKFISHSETTING, 1));
		} else {
			// 跳转到无SD卡画面
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.checkSDCrad();
		}
	}

	@Override
	public void onExit() {
		this.removeFromParentAndCleanup(true);
		super.onExit();
	}

}
