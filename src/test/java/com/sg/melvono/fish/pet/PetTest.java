/*
 * Tests the pet system: exchanging achievement points for a pet, calling a pet into the game's
 * bottom bar, levelling it through catches, buying it through Alipay, and the top experience
 * level. noPets resets every static pet level, experience value and achievement flag before each
 * test, and again between the two launches of the restart test. Helpers tap a node at its
 * bounding-box centre in screen coordinates, pick a pet by its menu item's tag, and find the shown
 * pet as a TopLayer child's child tagged 444. DBUtil is read back to confirm what was stored.
 */
package com.sg.melvono.fish.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.alipay.MobileSecurePayer;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.server.FishServer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.umeng.share.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PetTest extends GameTest {

	@Before
	public void noPets() {
		PetScreen.useingPet = 0;
		PetScreen.pet_penguin_level = PetScreen.pet_cat_level = PetScreen.pet_seal_level = PetScreen.pet_bear_level = 0;
		PetScreen.pet_penguin_exp = PetScreen.pet_cat_exp = PetScreen.pet_seal_exp = PetScreen.pet_bear_exp = 0;
		MobileSecurePayer.paid = false;
		FishAchieve.isHaveAPet = FishAchieve.isHaveFourPets = false;
	}

	/** Taps the centre of the node. */
	private static void tapOn(CCNode node) {
		// The box centre is taken in the parent's space, converted to world space and then to UI
		// coordinates (y down), which is what tap expects.
		CGRect box = node.getBoundingBox();
		CGPoint ui = CCDirector.sharedDirector().convertToUI(node.getParent().convertToWorldSpace(
				CGPoint.make(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2)));
		tap(ui.x, ui.y);
	}

	/** Presses the pet screen's list entry of the pet type. */
	private static void choose(int type) {
		// All pet list entries share the choosePet selector and the parent of the entry item()
		// finds, and the tag tells them apart. When no entry has the tag, nothing is pressed.
		for (CCNode child : item(layer(PetScreen.class), "choosePet").getParent().getChildren()) {
			if ("choosePet".equals(((CCMenuItem) child).getSelector()) && child.getTag() == type) {
				tapOn(child);
				idle(600);
				return;
			}
		}
	}

	/** The pet in TopLayer's bottom bar (tag 444), or null. */
	private static Pet shownPet() {
		for (CCNode child : layer(TopLayer.class).getChildren()) {
			if (child.getChild(444) instanceof Pet) {
				return (Pet) child.getChild(444);
			}
		}
		return null;
	}

	private static AlertDialog dialog(String message) {
		// The message is checked, then ShadowAlertDialog is reset so that a later check cannot see
		// this dialog again. The dialog is returned so its buttons can be pressed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		ShadowAlertDialog.reset();
		return dialog;
	}

	@Test
	public void achievementPointsExchangeForAPetOrGiveTheCannotExchangeDialog() {
		launch();
		press("startGame");
		press("petbt");
		// With no achievements stored, the exchange is refused and no penguin is granted.
		press("activation");
		dialog(activity.getString(R.string.pet_cannot_exchange));
		assertEquals(0, PetScreen.pet_penguin_level);

		DBUtil db = new DBUtil();
		for (int id : new int[] {81, 56, 43, 20}) { // 30 + 30 + 20 + 20 points
			// Each achievement is stored with the value in column 7 of its localAchieve row; id 81
			// uses row 80.
			db.insertAchieve(id, Integer.valueOf(FishLocalAchieve.localAchieve[id - 1][7]));
		}
		press("back");
		press("petbt");
		press("activation");
		// With enough points, pressing the dialog's positive button grants a level 1 penguin
		// stored with type 1, and the pet screen swaps its activation item for call.
		dialog(activity.getString(R.string.pet_code)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(600);
		assertEquals(1, PetScreen.pet_penguin_level);
		assertEquals(1, new DBUtil().getPetInformationById(PetScreen.PET_TYPE_PENGUIN).getType());
		assertNotNull(item(layer(PetScreen.class), "call"));
		assertNull(item(layer(PetScreen.class), "activation"));
	}

	@Test
	public void calledPetShowsReactsToATapAndIsKeptAcrossRestart() {
		launch();
		press("startGame");
		PetScreen.getPetSuccess(PetScreen.PET_TYPE_CAT, 2);
		press("petbt");
		choose(PetScreen.PET_TYPE_CAT);
		press("call");
		press("back");
		Pet pet = shownPet();
		assertTrue(pet instanceof PetCat);

		tapOn(pet);
		// petFlag is false while the tap reaction runs and must be true again a second later.
		assertFalse("reaction running", TopLayer.petFlag);
		idle(1000);
		assertTrue("ready for the next tap", TopLayer.petFlag);

		// Stopping the activity and clearing every static pet field leaves only stored data. The
		// cat in use and its level after the new launch must therefore come from storage.
		controller.pause().stop();
		noPets();
		launch();
		press("startGame");
		assertEquals(PetScreen.PET_TYPE_CAT, PetScreen.useingPet);
		assertEquals(1, PetScreen.pet_cat_level);
		assertTrue(shownPet() instanceof PetCat);
	}

	/** Fires at fish (every catch certain) until the pet in use changes level. */
	private static void catchUntilLevelUp() throws InterruptedException {
		ContextConfigure.GAMEP = 100;
		int level = PetScreen.nowUsePetLevel();
		CCNode bg = layer(FishLayer.class).getChildren().get(0);
		// Makes up to 100 rounds: tap the first swimming fish of the sea node inside x 100 to 700
		// and y 100 to 400 in world space, then idle 300 ms. It stops once the pet's level
		// changes. The 260 ms sleep clears FishLayer's 250 ms wall-clock tap guard.
		for (int i = 0; i < 100 && PetScreen.nowUsePetLevel() == level; i++) {
			for (CCNode child : bg.getChildren()) {
				CGPoint p = bg.convertToWorldSpace(child.getPosition());
				if (child instanceof Fish && ((Fish) child).getStatus() == Fish.RUN
						&& p.x > 100 && p.x < 700 && p.y > 100 && p.y < 400) {
					Thread.sleep(260);
					// World y is flipped against the 480-pixel height for tap.
					tap(p.x, 480 - p.y);
					break;
				}
			}
			idle(300);
		}
		ContextConfigure.GAMEP = 1;
	}

	@Test
	public void catchesLevelThePetInUseUpWithItsAnimationPetNetsAndNextAbility() throws Exception {
		launch();
		press("startGame");
		PetScreen.getPetSuccess(PetScreen.PET_TYPE_SEAL, 2);
		press("petbt");
		choose(PetScreen.PET_TYPE_SEAL);
		press("call");
		press("back");
		// The seal is set one experience point short of its threshold in PetExp row 2, column 1,
		// so the next catch's experience reaches the threshold.
		PetScreen.pet_seal_exp = ContextConfigure.PetExp[2][1] - 1;

		catchUntilLevelUp();
		assertEquals(2, PetScreen.pet_seal_level);
		assertEquals(2, new DBUtil().getPetInformationById(PetScreen.PET_TYPE_SEAL).getLevel());
		boolean animation = false;
		// The level-up animation is recognised as a TopLayer child with z order 2000.
		for (CCNode child : layer(TopLayer.class).getChildren()) {
			animation |= child.getZOrder() == 2000;
		}
		assertTrue("pet level-up animation", animation);
		assertTrue(shownPet() instanceof PetSeal);

		boolean petNets = false; // free nets, kept out of the statistics
		// Watches for 5 s, in 100 ms steps, for any bullet flagged isAchieve among the sea node's
		// children.
		for (int ms = 0; ms < 5000; ms += 100) {
			for (CCNode child : layer(FishLayer.class).getChildren().get(0).getChildren()) {
				petNets |= child instanceof Bullet && ((Bullet) child).isAchieve;
			}
			idle(100);
		}
		assertTrue("pet nets cast", petNets);

		// 1000 coins is above the 200 under which the minute gift of 7 is paid. After 5 s to
		// settle, one minute must add exactly the level 2 seal's bonus, PetAdd[2][1].
		Coin.nowCoin = 1000;
		idle(5000);
		int coins = Coin.nowCoin;
		idle(60000);
		assertEquals((int) ContextConfigure.PetAdd[2][1], Coin.nowCoin - coins);
	}

	@Test
	public void buyingThroughAlipayGrantsThePetOnlyWhenPaid() {
		launch();
		press("startGame");
		press("petbt");
		press("buyPet");
		// Unpaid, there is no penguin, nothing is stored and no dialog is shown.
		assertEquals(0, PetScreen.pet_penguin_level);
		assertNull(new DBUtil().getPetInformationById(PetScreen.PET_TYPE_PENGUIN));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		int reports = FishServer.coinReports().size();
		MobileSecurePayer.paid = true;
		press("buyPet");
		// Paid, the penguin is granted at level 1 and stored with type 2 (an exchange stores 1). A
		// dialog names it and one more coin report is sent. Closing the dialog shows call.
		assertEquals(1, PetScreen.pet_penguin_level);
		assertEquals(2, new DBUtil().getPetInformationById(PetScreen.PET_TYPE_PENGUIN).getType());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(Constant.petName[0]));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(600);
		assertNotNull(item(layer(PetScreen.class), "call"));
		assertEquals(reports + 1, FishServer.coinReports().size());
	}

	@Test
	public void experienceRaisesOneLevelAtItsThresholdAndStopsAtTheLastLevel() {
		launch();
		press("startGame");
		for (int type = 1; type <= 4; type++) {
			PetScreen.getPetSuccess(type, 2);
		}
		// The cat, seal and bear at level 10 with the penguin at 9 mean that the penguin's
		// level-up completes the set of four at level 10.
		PetScreen.pet_cat_level = PetScreen.pet_seal_level = PetScreen.pet_bear_level = 10;
		PetScreen.pet_penguin_level = 9;
		PetScreen.useingPet = PetScreen.PET_TYPE_PENGUIN;
		layer(TopLayer.class).usePet();

		// One point short of PetExp[0][9], the penguin's level 9 threshold, leaves it at 9. Adding
		// 500 more raises it exactly one level, to 10, and sets experience to 0.
		PetFactory.addPenguinExp(ContextConfigure.PetExp[0][9] - 1);
		assertEquals(9, PetScreen.pet_penguin_level);
		PetFactory.addPenguinExp(500);
		assertEquals(10, PetScreen.pet_penguin_level);
		assertEquals(0, PetScreen.pet_penguin_exp);
		assertEquals(10, new DBUtil().getPetInformationById(PetScreen.PET_TYPE_PENGUIN).getLevel());
		// At level 10, addCoinBy leaves the penguin's experience at 0.
		layer(TopLayer.class).addCoinBy(100, 1);
		assertEquals(0, PetScreen.pet_penguin_exp);

		List<Integer> ids = new ArrayList<Integer>();
		for (Object stored : new DBUtil().getAchieves()) {
			ids.add(((AchieveDomain) stored).getOid());
		}
		// The stored achievements must come back in exactly this order.
		assertEquals(Arrays.asList(78, 79, 81), ids); // with a pet, a pet at 10, all four at 10
	}
}
