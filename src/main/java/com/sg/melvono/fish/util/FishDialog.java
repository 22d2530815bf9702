/*
 * Builds and shows Android alert dialogs. Every method except showSureDialogTest builds them on
 * the activity held by the cocos2d CCDirector, so that activity must exist when they are called.
 * showDialog maps a numeric id to an action that runs when the OK button is pressed: 6 opens the
 * update address from resources and finishes the activity, 9 and 15 reset tasks, and 13 calls the
 * pet exchange. The two input dialogs inflate a layout and read its text fields when the positive
 * button is pressed. They then hand the text to FishActivity, either through the static codeStr or
 * as yeepay arguments.
 */
package com.sg.melvono.fish.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.pet.PetScreen;
import com.umeng.share.R;

import org.cocos2d.nodes.CCDirector;

public class FishDialog {

	public static void showDialog(String strTitle, String sterrorInfo,
			final int id) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
				.sharedDirector().getActivity());
		tDialog.setTitle(strTitle);
		tDialog.setMessage(sterrorInfo);
		tDialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Any id other than 6, 9, 13 or 15 only closes the dialog.
						if (id == 6) {
							try {
								Uri uri = Uri
										.parse(((FishActivity) CCDirector
												.sharedDirector().getActivity())
												.getResources().getString(
														R.string.update_game_url));
								Intent intent = new Intent(
										Intent.ACTION_VIEW, uri);
								((FishActivity) CCDirector.sharedDirector()
										.getActivity()).startActivity(intent);
								// When everything succeeds, cancel runs here and again at the end.
								// If parsing or startActivity throws, finish is skipped, the error
								// is only printed, and the cancel at the end still dismisses the
								// dialog.
								dialog.cancel();
								((FishActivity) CCDirector.sharedDirector()
										.getActivity()).finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (id == 9) {
              FishTaskScreen.resetTask();
						}  else if(id==13){
							PetScreen.petExchange();
						}else if(id==15){
              FishTaskScreen.resetTask();
            }
						dialog.cancel();
					}
				});
		// A null listener makes the close button just dismiss the dialog with no other action.
		tDialog.setNegativeButton(R.string.close, null);
		tDialog.show();
	}

	public static void showSureDialog(String strTitle, String sterrorInfo) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
				.sharedDirector().getActivity());
		tDialog.setTitle(strTitle);
		tDialog.setMessage(sterrorInfo);
		tDialog.setNegativeButton(R.string.close, null);
		tDialog.show();
	}

	/**
	 * Works like showSureDialog but takes its Context as a parameter, so it does not depend on the
	 * director's activity.
	 */
	public static void showSureDialogTest(Context context, String strTitle,
			String sterrorInfo) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(sterrorInfo);
		tDialog.setNegativeButton(R.string.close, null);
		tDialog.show();
	}

	public static void showSendCodeDialog(String strTitle) {
		LayoutInflater factory = LayoutInflater.from(CCDirector
				.sharedDirector().getActivity().getBaseContext());
		final View textEntryView = factory.inflate(R.layout.text_entry, null);
		AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
				.sharedDirector().getActivity());
		tDialog.setTitle(strTitle);
		tDialog.setView(textEntryView);
		tDialog.setPositiveButton(((FishActivity) CCDirector.sharedDirector()
				.getActivity()).getResources().getString(R.string.send),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						EditText tv = (EditText) textEntryView
								.findViewById(R.id.codeid);
						// The entered code is stored in the shared static FishActivity.codeStr
						// before sendCode is called on the activity, not passed as an argument.
						FishActivity.codeStr = tv.getText().toString();
						if (FishActivity.codeStr !=null) {
							((FishActivity) CCDirector.sharedDirector()
									.getActivity()).sendCode();
						}
					}
				});
		tDialog.setNegativeButton(R.string.close, null);
		tDialog.show();
	}

	public static void yeePayDialog(String strTitle) {
		LayoutInflater factory = LayoutInflater.from(CCDirector
				.sharedDirector().getActivity().getBaseContext());
		final View textEntryView = factory.inflate(R.layout.yeepay, null);
		AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
				.sharedDirector().getActivity());
		tDialog.setTitle(strTitle);
		tDialog.setView(textEntryView);
		tDialog.setPositiveButton(((FishActivity) CCDirector.sharedDirector()
				.getActivity()).getResources().getString(R.string.send),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						EditText no = (EditText) textEntryView
								.findViewById(R.id.yeepayno);
						EditText pwd = (EditText) textEntryView
								.findViewById(R.id.yeepaypwd);
						// The argument order for yeepay is password first, then number, which is
						// the reverse of the order the fields are looked up.
						String strpwd = pwd.getText().toString();
						String strno = no.getText().toString();
						((FishActivity) CCDirector.sharedDirector()
								.getActivity()).yeepay(strpwd, strno);
					}
				});
		tDialog.setNegativeButton(R.string.close, null);
		tDialog.show();
	}

	

}
