/*
 * Shows a paged, scrollable list of notices fetched from a web endpoint inside a cocos2d layer,
 * with buttons to open a notice's link, two share pages and a back button. The constructor builds
 * the static UI and starts noticeThread, whose task fetches the JSON array and then, on the GL
 * thread, either shows an error label or renders the first notice through json(0). left and right
 * step nowPage (1-based) and rebuild the page through json(nowPage - 1). leftHidden and
 * rightHidden swap each arrow between its live item and a greyed, disabled twin drawn at the same
 * spot. onExit releases the line breaker and interrupts the fetch thread.
 */
package com.sg.melvono.fish;

import android.content.Intent;
import android.net.Uri;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.lib.ui.CCScrollView;
import com.umeng.share.R;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeScreen extends CCLayer {
	CCSprite desc;
	String link_;

	/**
	 * Holds the current notice's content; json adds new children on every page, so left and right
	 * clear it with removeAllChildren before calling json again.
	 */
	CCNode node = CCNode.node();
	private JSONArray noticeList;
	
	/**
	 * Starts at 1 so both arrows stay disabled until the fetch replaces it with the array length.
	 */
	private int noticeCount = 1;
	int nowPage = 1;
	String title_ = "";
	String str = "";
	String time_ = "";
	ccColor3B yellowCol = ccColor3B.ccc3(255, 255, 0);
	ccColor3B titleCol = ccColor3B.ccc3(153, 255, 0);
	Thread noticeThread;
	private CCLabel time;
	private LineBreak strLineBreak;
	Runnable noticeTask = new Runnable() {

		@Override
		public void run() {

			// Runs on noticeThread, not in the constructor. The list is shown on the game's thread,
			// at its next frame. A null list shows the error label in place of any notice.
			noticeList = Connection.noticeList("http://bulletin-host.example/bulletin?eventSubmit_list=true&appid=4");
			GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask() {
				@Override
				public void perform(GL10 gl) {
					if (noticeList == null) {
						title = CCLabel.makeLabel(CCDirector.sharedDirector()
								.getActivity().getResources()
								.getString(R.string.act_code_httperr), null, 16);
						title.setPosition(400, 240);
						fit.addChild(title);
					} else {

						noticeCount = noticeList.length();
						// With one notice the right arrow keeps its disabled twin; with two or
						// more the live right arrow is shown.
						if (noticeCount > 1) {
							rightArrow.setVisible(true);
							rightArrow_.setVisible(false);
						}
						json(0);
					}
				}
			});
		}

	};

	CCMenuItemImage leftArrow;
	CCMenuItemImage leftArrow_;
	CCMenuItemImage rightArrow;
	CCMenuItemImage rightArrow_;
	private CCMenuItemImage link;
	private CCLabel title;
	CCScrollView scrollView;
	private CCSprite fit;

	public NoticeScreen(int clickType) {
		nowPage = 1;
		CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/bg/setting.jpg";
		// The settings entry point gets the plain setting background; the fish-settings one picks
		// a shaded background by FISHBGID.
		if(clickType == ContextConfigure.CLICKFISHSETTING){
			bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bg, 0, 1);
		
		// Every later element is placed in fit's coordinates, e.g. noticeBG at (400, 240).
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(fit);
		
		CCSprite noticeBG = CCSprite.sprite("images/task/task_bg.png");
		noticeBG.setPosition(400, 240);
		fit.addChild(noticeBG);
		
		CCMenuItemImage sina = CCMenuItemImage.item(
				"images/screenshot/sina.png", "images/screenshot/sina.png",
				NoticeScreen.this, "sina");
		sina.setAnchorPoint(0, 1);
		sina.setPosition(29, 89);
		
		CCMenuItemImage qq = CCMenuItemImage.item(
				"images/screenshot/qq.png", "images/screenshot/qq.png",
				NoticeScreen.this, "qq");
		qq.setAnchorPoint(0, 1);
		qq.setPosition(97, 89);
		
		CCMenuItemImage back = CCMenuItemImage.item("images/notice/m_btn_09.png",
				"images/notice/m_btn_10.png", NoticeScreen.this, "back");
		back.setAnchorPoint(0, 1);
		back.setPosition(356, 89);

		leftArrow = CCMenuItemImage.item("images/notice/left_btn1.png",
				"images/notice/left_btn2.png", NoticeScreen.this, "left");
		leftArrow.setAnchorPoint(0, 1);
		leftArrow.setPosition(-33, 274);

		leftArrow_ = CCMenuItemImage.item("images/notice/left_btn3.png",
				"images/notice/left_btn3.png", NoticeScreen.this, "left");
		leftArrow_.setAnchorPoint(0, 1);
		leftArrow_.setPosition(-33, 274);
		leftArrow_.setVisible(false);

		rightArrow = CCMenuItemImage.item("images/notice/right_btn1.png",
				"images/notice/right_btn2.png", NoticeScreen.this, "right");
		rightArrow.setAnchorPoint(0, 1);
		rightArrow.setPosition(596, 274);
		
		rightArrow_ = CCMenuItemImage.item("images/notice/right_btn3.png",
				"images/notice/right_btn3.png", NoticeScreen.this, "right");
		rightArrow_.setAnchorPoint(0, 1);
		rightArrow_.setPosition(596, 274);
		
		// Both arrows start on their disabled twins until noticeTask learns the notice count.
		rightArrow_.setVisible(false);
		leftArrow.setVisible(false);
		leftArrow_.setVisible(true);
		leftArrow_.setIsEnabled(false);
		rightArrow.setVisible(false);
		rightArrow_.setVisible(true);
		rightArrow_.setIsEnabled(false);

		// The menu lives in noticeBG, so every item position above is relative to that
		// background's corner.
		CCMenu menu = CCMenu.menu(sina, qq, back,leftArrow,rightArrow,leftArrow_,rightArrow_);
		menu.setPosition(CGPoint.make(0, 0));
		noticeBG.addChild(menu);
		
		// Created once and reused on every page; json only moves it and sets its visibility.
		link = CCMenuItemImage.item("images/notice/notice_detail1.png",
				"images/notice/notice_detail2.png", NoticeScreen.this, "link");
		try {
			noticeThread = new Thread(noticeTask);
			noticeThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	public static CCScene scene(int clickType) {
		CCScene result = CCScene.node();
		result.addChild(new NoticeScreen(clickType));
		// 按比例缩放
		result.setScale(FishActivity.SCALE);
		return result;
	}

	/**
	 * Does nothing before any notice is loaded (link_ null), and after trimming opens the browser
	 * only for an http or https scheme; a link with any other scheme or none is ignored.
	 */
	public void link(Object sender) {
			if (link_ == null) {
				return;
			}
			Uri uri = Uri.parse(link_.trim());
			String scheme = uri.getScheme();
			if (scheme == null
					|| !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			CCDirector.sharedDirector().getActivity().startActivity(intent);
	}

	public void sina(Object sender) {
		Uri uri = Uri.parse("http://weibo.com/example_mobile");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			CCDirector.sharedDirector().getActivity().startActivity(intent);

	}
	
	public void qq(Object sender) {
		Uri uri = Uri.parse("http://t.qq.com/example_mobile");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			CCDirector.sharedDirector().getActivity().startActivity(intent);

	}

	/**
	 * Sets the back-key flag and resumes the game on the TopLayer tagged 2 in the activity's
	 * result before popping this scene.
	 */
	public void back(Object sender) {
		FishActivity.keyBackFlag = true;
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).reSumeGame();
		CCDirector.sharedDirector().popScene();
	}

	/**
	 * Lays out notice index (0-based) bottom-up in node: link at y 5, desc 10 above the link's
	 * top, time 5 above desc, title 5 above time; node's height is the title's top plus 10, so the
	 * 270-high scroll view scrolls long content. A missing key throws JSONException, which is only
	 * printed.
	 */
	public void json(int index) {
		try {
			JSONObject obj = (JSONObject) noticeList.get(index);
			link_ = obj.getString("link");
			title_ = obj.getString("title");
			type = obj.getString("type");
			String starttime = obj.getString("startime");
			String endtime = obj.getString("endtime");
			// Type "1" gets the event-validity prefix; any other type gets the notice-validity
			// prefix.
			if(type.equals("1")){
				// Only the text before the first space of each timestamp is kept.
				time_ = "活动有效期：" + starttime.substring(0,starttime.indexOf(" ")) + "至" + endtime.substring(0,endtime.indexOf(" "));
			}else{
				time_ = "公告有效期：" + starttime.substring(0,starttime.indexOf(" ")) + "至" + endtime.substring(0,endtime.indexOf(" "));
			}
			str = obj.getString("content");

			link.setAnchorPoint(0, 0);
			link.setPosition(100, 5);
			// An empty link string hides the detail button.
			if (link_.length()<1) {
				link.setVisible(false);
			} else {
				link.setVisible(true);
			}

			CCMenu menuLink = CCMenu.menu(link);
			menuLink.setPosition(CGPoint.make(0, 0));
			
			// desc() reads strLineBreak, so it must be set first.
			strLineBreak = new LineBreak();
			desc();
			
			time = CCLabel.makeLabel(time_, null, 18);
			time.setAnchorPoint(0, 0);
			time.setColor(yellowCol);
			time.setPosition(15, desc.getPosition().y + desc.getContentSize().height + 5);

			title = CCLabel.makeLabel(title_, null, 28);
			title.setAnchorPoint(0, 0);
			title.setColor(titleCol);
			title.setPosition(15, time.getPosition().y + time.getContentSize().height + 5);

			node.setPosition(570, 113);
			node.addChild(menuLink);
			node.addChild(desc);
			node.addChild(time);
			node.addChild(title);
			
			node.setContentSize(599, title.getPosition().y + title.getContentSize().height+ 10);

			// Each page gets a fresh 600 by 270 scroll view; left and right remove the previous
			// one from fit first.
			scrollView = new CCScrollView(0, 0, 600, 270, node);
			scrollView.setAnchorPoint(0, 1);
			fit.addChild(scrollView);
			scrollView.setPosition(120, 415);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Wraps str through strLineBreak with 520 and 25 and sets it 10 above the link button's top;
	 * json must set str and place link before calling this.
	 */
	public void desc() {
		desc = strLineBreak.lineBreak(str, 520, 25);
		desc.setAnchorPoint(0, 0);
		desc.setPosition(15, link.getPosition().y + link.getContentSize().height + 10);
	}

	/**
	 * With noticeCount 3 and nowPage 3, page is 2, so nowPage becomes 2, json(1) runs and, since 1
	 * < 2 < 3, the live right arrow returns; at page 1 leftHidden disables left.
	 */
	public void left(Object sender) {
		int page = nowPage - 1;
		if (page >= 1) {
			if(page ==1){
				leftHidden();
			}
			nowPage--;
			fit.removeChild(scrollView, true);
			node.removeAllChildren(true);
			json(nowPage - 1);
			if(page >1 && page < noticeCount){
				rightArrow.setVisible(true);
				rightArrow_.setVisible(false);
			}
		} else {
			leftHidden();
		}
	}

	/**
	 * With noticeCount 3 and nowPage 1, page is 2, so nowPage becomes 2, json(1) runs and the live
	 * left arrow is shown; reaching page 3 calls rightHidden.
	 */
	public void right(Object sender) {
		int page = nowPage + 1;
		if (page <= noticeCount) {
			if(page == noticeCount){
				rightHidden();
			}
			nowPage++;
			fit.removeChild(scrollView, true);
			node.removeAllChildren(true);
			json(nowPage - 1);
			if(page >1 && page < noticeCount){
				leftArrow.setVisible(true);
				leftArrow_.setVisible(false);
			}
			
		} else {
			rightHidden();
		}
	}
	/**
	 * Disables left and, when there is more than one notice, restores the live right arrow.
	 */
	public void leftHidden(){
		leftArrow.setVisible(false);
		leftArrow_.setVisible(true);
		leftArrow_.setIsEnabled(false);
		if(noticeCount >1){
			rightArrow.setVisible(true);
			rightArrow_.setVisible(false);
		}
	}
	/**
	 * Mirrors leftHidden: disables right and restores the live left arrow when there is more than
	 * one notice.
	 */
	public void rightHidden(){
		rightArrow.setVisible(false);
		rightArrow_.setVisible(true);
		rightArrow_.setIsEnabled(false);
		if(noticeCount >1){
			leftArrow.setVisible(true);
			leftArrow_.setVisible(false);
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();

	}

	/**
	 * Both are nulled or checked, so onExit tolerates a page that never loaded.
	 */
	@Override
	public void onExit() {
		if(strLineBreak !=null){
			strLineBreak.release();
		}
		if(noticeThread != null){
			noticeThread.interrupt();
			noticeThread = null;
		}
		super.onExit();
	}

	String type;
}
