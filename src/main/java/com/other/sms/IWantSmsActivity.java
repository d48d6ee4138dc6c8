/*
 * Turns a HandleBiz passed in an Intent into a short dialog-driven flow, hosted by a transparent
 * activity. createIntent packs the extras, onCreate reads them back, and dispatchHandle branches
 * on the handle type: a download or web page for URLs, a clipboard copy of a public id, or an SMS
 * sequence. SMS goes through the system composer via startActivityForResult. onActivityResult then
 * reads the firstSmsSent and smsSent flags to pick the next dialog, so each sendSms call must be
 * followed by setting the right flag. Only one AlertDialog is tracked in the dialog field, and
 * each new dialog first dismisses one still showing.
 */
package com.other.sms;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.base.core.Category;
import com.base.core.HandleBiz;
import com.base.core.HandleConfig;
import com.base.core.Share;
import com.base.ui.BaseActivity;
import com.other.web.WebSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IWantSmsActivity extends BaseActivity {

	/**
	 * The extra keys here must match the ones read in onCreate. handleBiz and share are stored as
	 * Serializable extras, so both classes must stay serializable.
	 */
	public static final Intent createIntent(Context context, String title, String contentDesc, HandleBiz handleBiz,
			Share share, String activityFrom) {
		Intent i = new Intent(context, IWantSmsActivity.class);
		i.putExtra(EXTRA_TITLE, title);
		i.putExtra(EXTRA_CONTENT_DESC, contentDesc);
		i.putExtra(EXTRA_HANDLE_BIZ, handleBiz);
		i.putExtra(EXTRA_SHARE, share);
		i.putExtra(EXTRA_ACTIVITY_FROM, activityFrom);
		return i;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void releaseResources() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen, fully transparent window: the activity only hosts dialogs
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		wl.alpha = 0f;
		window.setAttributes(wl);
		// dispatchHandle dereferences handleBiz without a check, so callers must always supply the
		// handleBiz extra.
		handleBiz = (HandleBiz) getIntent().getSerializableExtra(EXTRA_HANDLE_BIZ);
		contentDesc = getIntent().getStringExtra(EXTRA_CONTENT_DESC);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		share = (Share) getIntent().getSerializableExtra(EXTRA_SHARE);
		activityFrom = getIntent().getStringExtra(EXTRA_ACTIVITY_FROM);
		// onCreate already runs on the UI thread, so runOnUiThread runs dispatchHandle at once
		// rather than posting it for later.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dispatchHandle();
			}
		});
	}

	public void dispatchHandle() {
		// A handle type other than these three opens no dialog, and the transparent activity stays
		// open.
		switch (handleBiz.getHandleType()) {
		case HandleBiz.TYPE_URL:
			handleUrlType();
			break;
		case HandleBiz.TYPE_WEIXIN:
			showCopyWeChatDialog();
			break;
		case HandleBiz.TYPE_SMS:
			handleShopScore();
			break;
		}
	}

	/**
	 * Shop-score businesses start with a confirmation and a first message before the category
	 * step. All other SMS businesses go straight to category selection.
	 */
	private void handleShopScore() {
		if (handleBiz.isShopScore()) {
			showShopScoreDialog(IWantSmsActivity.this, handleBiz);
		} else {
			selectCategory();
		}
	}

	private void showCopyWeChatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示").setMessage(contentDesc)
				.setPositiveButton("复制微信帐号", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The analytics event is chosen by the caller name in activityFrom; an
						// unmatched caller logs nothing.
						if ("OnSaleFragment".equals(activityFrom)) {
							MobclickAgent.onEvent(getApplicationContext(), HandleConfig.YH_HANDLE_WX);
						} else if ("BoutiqueActivity".equals(activityFrom)) {
							MobclickAgent.onEvent(getApplicationContext(), HandleConfig.JP_HANDLE_WX);
						}else if("WebHandlerActivity".equals(activityFrom)){
							MobclickAgent.onEvent(getApplicationContext(), HandleConfig.BN_HANDLE_WX);
						}
						ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						myClipboard.setText(handleBiz.getPublicId());
						Toast.makeText(getApplicationContext(), "微信账号已复制到剪贴板", Toast.LENGTH_LONG).show();
						finish();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).setCancelable(false).show();
	}

	private void handleUrlType() {
		// A download asks for confirmation, then hands the url to whatever app handles
		// ACTION_VIEW. An external page opens WebSimpleActivity directly with no dialog. Any other
		// url type does nothing.
		switch (handleBiz.getUrlType()) {
		case HandleBiz.URL_TYPE_DOWNLOAD:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示").setMessage("您即将安装应用，安装并完成任务后即可获得相应的流量，确定安装吗？").setPositiveButton("下载", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if ("OnSaleFragment".equals(activityFrom)) {
						MobclickAgent.onEvent(getApplicationContext(), HandleConfig.YH_HANDLE_XZ);
					} else if ("BoutiqueActivity".equals(activityFrom)) {
						MobclickAgent.onEvent(getApplicationContext(), HandleConfig.JP_HANDLE_XZ);
					}else if("WebHandlerActivity".equals(activityFrom)){
						MobclickAgent.onEvent(getApplicationContext(), HandleConfig.BN_HANDLE_XZ);
					}
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(handleBiz.getUrl());
					intent.setData(content_url);
					startActivity(intent);
					finish();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			}).setCancelable(false).show();
			break;
		case HandleBiz.URL_TYPE_EXTPAGE:
			if ("OnSaleFragment".equals(activityFrom)) {
				MobclickAgent.onEvent(getApplicationContext(), HandleConfig.YH_HANDLE_WY);
			} else if ("BoutiqueActivity".equals(activityFrom)) {
				MobclickAgent.onEvent(getApplicationContext(), HandleConfig.JP_HANDLE_WY);
			}
			startActivity(WebSimpleActivity.createIntent(getApplicationContext(), title, handleBiz.getUrl(), share));
			finish();
			break;
		}
	}

	/**
	 * The handleBiz parameter shadows the field but receives the same object. Confirming sends the
	 * shop-score code to its destination number and marks firstSmsSent. As a result, the return
	 * from the composer leads to the second-message dialog instead of the result dialog.
	 */
	private void showShopScoreDialog(Context context, HandleBiz handleBiz) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String messagePrompt = "办理付费业务需要发送三条短信，前两条是开通业务，最后条是确认办理。短信内容我们已经准备好了啦，您只需要点击发送。";
		dialog = new AlertDialog.Builder(IWantSmsActivity.this).setTitle("温馨提示").setMessage(messagePrompt).setPositiveButton("确定办理", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendSms(handleBiz.getDestNum(), handleBiz.getShopScoreMsgCode());
				// Setting the flag right after startActivityForResult is in time, because
				// onActivityResult runs only after the composer returns.
				firstSmsSent = true;
				dialog.dismiss();
			}
		}).setNegativeButton("我不办了", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * This is the last step of every SMS path. Its single button logs the event for activityFrom
	 * and finishes the activity.
	 */
	private void showResultDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String messagePrompt = "本次是通过短信办理，请按照运营商要求回复短信，办理结果请以运营商的短信为准！";
		dialog = new AlertDialog.Builder(IWantSmsActivity.this).setTitle("办理结果").setMessage(messagePrompt).setNegativeButton("我知道了", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if ("OnSaleFragment".equals(activityFrom)) {
					MobclickAgent.onEvent(getApplicationContext(), HandleConfig.YH_HANDLE_DX);
				} else if ("BoutiqueActivity".equals(activityFrom)) {
					MobclickAgent.onEvent(getApplicationContext(), HandleConfig.JP_HANDLE_DX);
				}else if("FlowFragment".equals(activityFrom)){
					MobclickAgent.onEvent(getApplicationContext(), HandleConfig.FLOW_HANDLE);
				}else if("WebHandlerActivity".equals(activityFrom)){
					MobclickAgent.onEvent(getApplicationContext(), HandleConfig.BN_HANDLE_DX);
				}
				dialog.dismiss();
				finish();
			}
		}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Continuing calls selectCategory, whose send sets smsSent. The next return from the composer
	 * therefore shows the result dialog, which completes the shop-score sequence.
	 */
	private void showSecondSmsDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String messagePrompt = "好啦，你已经完成第一条短信，接下来是第二条短信，咱们继续吧！";
		dialog = new AlertDialog.Builder(IWantSmsActivity.this).setTitle("温馨提示").setMessage(messagePrompt).setPositiveButton("继续", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				selectCategory();

			}
		}).setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * With exactly one category, the message is sent at once with no chooser. With several, for
	 * example three, a list of their names is shown, and tapping index 2 sends the third
	 * category's code to its number. An empty list also takes the chooser branch, showing no items
	 * and only the cancel button.
	 */
	protected void selectCategory() {
		List<Category> categorys = handleBiz.getCategories();
		if (categorys.size() == 1) {
			Category category = categorys.get(0);
			sendSms(category.getDestNum(), category.getCode());
			smsSent = true;
		} else {
			CharSequence[] categories = new CharSequence[categorys.size()];
			for (int i = 0; i < categorys.size(); i++) {
				categories[i] = categorys.get(i).getName();
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择办理的业务");
			builder.setItems(categories, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes the names array, which was filled in the same order as
					// categorys, so it maps straight back to the category.
					Category category = categorys.get(which);
					sendSms(category.getDestNum(), category.getCode());
					dialog.dismiss();
					smsSent = true;
				}
			});
			builder.setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * The "smsto:" URI opens the composer prefilled through the "sms_body" extra, and
	 * "exit_on_sent" asks the messaging app to return after sending. The user still presses send
	 * in that app.
	 */
	private void sendSms(String destNum, String content) {
		Uri uri = Uri.parse("smsto:" + destNum);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		intent.putExtra("exit_on_sent", true);
		startActivityForResult(intent, REQUEST_SMS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any return from the composer, sent or not, moves the flow
		// on.
		if (requestCode == REQUEST_SMS) {
			// After the first paid-service SMS, prompt for the next one; otherwise show the result notice
			if (firstSmsSent) {
				// The flag is cleared here so the next composer return skips this branch and
				// reaches the smsSent check.
				firstSmsSent = false;
				showSecondSmsDialog();
			} else if (smsSent) {
				showResultDialog();
			}
		}
	}

	private static final String EXTRA_HANDLE_BIZ = "handleBiz";
	private static final String EXTRA_CONTENT_DESC = "content_desc";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_SHARE = "share";
	private static final String EXTRA_ACTIVITY_FROM = "activity_from";
	/**
	 * The request code only needs to match the check in onActivityResult.
	 */
	private static final int REQUEST_SMS = 111;
	HandleBiz handleBiz;
	String activityFrom;
	/**
	 * smsSent becomes true once a category message has gone to the composer. firstSmsSent is true
	 * only between the shop-score first message and the return from the composer.
	 */
	boolean smsSent = false;
	boolean firstSmsSent;
	/**
	 * Holds the one dialog currently managed, so a newly built dialog can dismiss its predecessor.
	 */
	private AlertDialog dialog;
	private String contentDesc;
	private String title;
	private Share share;
}
