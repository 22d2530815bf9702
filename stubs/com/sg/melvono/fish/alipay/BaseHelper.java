/*
 * Stand-in for the Alipay mobile secure-pay client's BaseHelper: the message dialogs shown after a
 * payment. Each shows an AlertDialog with an icon, a title, a message and an OK button on the
 * activity (called on the UI thread, from the payment Handler).
 */
package com.sg.melvono.fish.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sg.melvono.fish.pet.PetScreen;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class BaseHelper {

	public static void showDialog(Activity context, String title, String message, int icon) {
		show(context, title, message, icon, null);
	}

	/**
	 * The dialog after a pet is bought. Its OK button rebuilds the pet screen when that screen is
	 * showing, so the new pet appears (as PetScreen does after an exchange).
	 */
	public static void showPetDialog(Activity context, String title, String message, int icon) {
		show(context, title, message, icon, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					CCNode screen = CCDirector.sharedDirector().getRunningScene().getChild(-1);
					if (screen instanceof PetScreen) {
						CCDirector.sharedDirector().replaceScene(PetScreen.scene(2, false));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void show(Activity context, String title, String message, int icon,
			DialogInterface.OnClickListener onOk) {
		if (context == null || context.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, onOk)
				.show();
	}
}
