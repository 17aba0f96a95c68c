/*
 * Collects a question or monitoring note about one record, identified by the "jianceId" intent
 * extra, and sends it to a server in one of two modes chosen by the "ai_ask" extra.
 * setMyContentView binds views and picks the layout for the mode. initData then registers
 * listeners, restores previously chosen tags from SharedPreferences, loads the contact phone and
 * work time, and fetches a server timestamp. On submit, onClick validates the input. Normal mode
 * goes through a server check (checkCanAsk) before askDoctor, while AI mode calls aiAskDoctor
 * directly. Every request reports back to the single handler built in initHandler, keyed by
 * msg.what, and the selection state shared across these steps lives in riskList, aiTagList and
 * askType.
 */
package com.obnovio.sdk.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.obnovio.sdk.R;
import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.event.JianHuState;
import com.obnovio.sdk.model.AskDoctorBean;
import com.obnovio.sdk.model.CloudDetailsResp;
import com.obnovio.sdk.model.UploadTimeBean;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.net.model.TestModel;
import com.obnovio.sdk.ui.activity.AskResultActivity;
import com.obnovio.sdk.utils.CommonUtil;
import com.obnovio.sdk.utils.MaxLengthWatcher;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.WTXUtils;
import com.obnovio.sdk.view.CustomProgress;
import com.obnovio.sdk.view.MultiRadioGroup;
import com.obnovio.sdk.view.dialog.AskDoctorTimeOutDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

/**
 * Acts as its own listener for view clicks and for MultiRadioGroup selection changes, so every
 * clickable view bound in findView ends up in onClick, and every group registered in initData ends
 * up in onCheckedChanged.
 */
public class AskDoctorActivity extends BaseActivity implements MultiRadioGroup.OnCheckedChangeListener, View.OnClickListener {
	public RadioButton rbAskDoc1, rbAskDoc2, rbAskDoc3, rbAskDoc5, rbAskDoc6, rbAskDocMoodHappy, rbAskDocMoodNormal, rbAskDocMoodSad;
	public MultiRadioGroup monitorGoal, monitorMood, monitorType;
	public RelativeLayout back;
	public Button bt_ask_doc;
	/**
	 * Record id from the launching intent; sent as adviceId by checkCanAsk, askDoctor and
	 * aiAskDoctor, and as advice_id by upzdxjangask.
	 */
	public String jianceId;
	public EditText askDocContent, askDocTel;
	public TextView askDocTimeContent, askDocTime, wordCountTv, telNullTv, askDocTimeContentSec;
	public TextView titleText;
	/**
	 * Intent extra passed through unchanged as the "inside" parameter of both ask requests.
	 */
	public String inside_value;
	public LinearLayout service_layout;
	/**
	 * One Dialog instance reused by every showDelDialog call; only its content view is replaced
	 * each time.
	 */
	public Dialog dialog;
	/**
	 * Tag labels saved from the last submit in this mode, concatenated without separators;
	 * initData restores selections by substring matching against it.
	 */
	public String tags;
	public List<RadioButton> radioButtonList;
	/**
	 * Labels of the risk tags currently toggled on, in click order; sent as the comma-separated
	 * "risk" parameter by both ask requests.
	 */
	public List<String> riskList = new ArrayList<>();
	/**
	 * Labels of the H buttons currently toggled on; sent as "readme" by aiAskDoctor, and an
	 * AI-mode submit is refused while it is empty.
	 */
	public List<String> aiTagList = new ArrayList<>();
	public List<TextView> textViewList;
	public TextView risk1, risk2, risk3, risk4, risk5, risk6, risk7, risk8, risk9, risk10, risk11, risk12, risk13, risk14, risk15, risk16, risk17;
	/**
	 * 1 or 2, set by the monitor_type group; 1 makes a goal selection mandatory and fills
	 * "intentions", and 2 sends an empty "intentions".
	 */
	public int askType = 1;
	public RadioButton rbAskDocH1, rbAskDocH2, rbAskDocH3, rbAskDocH4, rbAskDocH5, rbAskDocH6, rbAskDocH7, rbAskDocH8, rbPrint;
	/**
	 * Filled only in AI mode, so in normal mode the restore loop over it does nothing.
	 */
	public List<TextView> aiViewList;
	public TextView textView18, tvPrintTips;
	public LinearLayout laType, laHainan, laNormal;
	public ImageView iv_to_get_tel;
	/**
	 * Filled by the what 1001 response with the server time, or with the device time in epoch
	 * seconds; read by upzdxjangask.
	 */
	public String post_date_time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	/**
	 * The true default never survives setup, because setMyContentView overwrites it from the
	 * intent and a missing extra gives false (normal mode).
	 */
	public boolean aiTag = true;

	/**
	 * Binds views and attaches this activity as click listener to the back area, the submit
	 * button, the contact icon, the 17 risk tags and the 8 H buttons. The radio buttons inside the
	 * groups get no click listener; their changes come through onCheckedChanged once initData
	 * registers the groups.
	 */
	private void findView() {
		iv_to_get_tel = (ImageView) findViewById(R.id.iv_to_get_tel);
		iv_to_get_tel.setOnClickListener(this);
		bt_ask_doc = (Button) findViewById(R.id.bt_ask_doc);
		bt_ask_doc.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		rbAskDoc1 = (RadioButton) findViewById(R.id.rb_ask_doc_1);
		rbAskDoc2 = (RadioButton) findViewById(R.id.rb_ask_doc_2);
		rbAskDoc3 = (RadioButton) findViewById(R.id.rb_ask_doc_3);
		rbAskDoc5 = (RadioButton) findViewById(R.id.rb_ask_doc_5);
		rbAskDoc6 = (RadioButton) findViewById(R.id.rb_ask_doc_6);
		rbAskDocMoodHappy = (RadioButton) findViewById(R.id.rb_ask_doc_mood_happy);
		rbAskDocMoodNormal = (RadioButton) findViewById(R.id.rb_ask_doc_mood_normal);
		rbAskDocMoodSad = (RadioButton) findViewById(R.id.rb_ask_doc_mood_sad);
		askDocContent = (EditText) findViewById(R.id.ask_doc_content);
		askDocTel = (EditText) findViewById(R.id.ask_doc_tel);
		askDocTimeContent = (TextView) findViewById(R.id.ask_doc_time_content);
		askDocTime = (TextView) findViewById(R.id.ask_doc_time);
		askDocTimeContentSec = (TextView) findViewById(R.id.ask_doc_time_content_sec);
		back = (RelativeLayout) findViewById(R.id.back_one);
		back.setOnClickListener(this);
		textView18=(TextView) findViewById(R.id.textView18);

		monitorGoal = (MultiRadioGroup) findViewById(R.id.monitor_goal);
		monitorMood = (MultiRadioGroup) findViewById(R.id.monitor_mood);
		wordCountTv = (TextView) findViewById(R.id.word_count);
		telNullTv = (TextView) findViewById(R.id.tv_tel_null_text);
		service_layout = (LinearLayout) findViewById(R.id.service_layout);

		risk1 = (TextView) findViewById(R.id.risk_1);
		risk1.setOnClickListener(this);
		risk2 = (TextView) findViewById(R.id.risk_2);
		risk2.setOnClickListener(this);
		risk3 = (TextView) findViewById(R.id.risk_3);
		risk3.setOnClickListener(this);
		risk4 = (TextView) findViewById(R.id.risk_4);
		risk4.setOnClickListener(this);
		risk5 = (TextView) findViewById(R.id.risk_5);
		risk5.setOnClickListener(this);
		risk6 = (TextView) findViewById(R.id.risk_6);
		risk6.setOnClickListener(this);
		risk7 = (TextView) findViewById(R.id.risk_7);
		risk7.setOnClickListener(this);
		risk8 = (TextView) findViewById(R.id.risk_8);
		risk8.setOnClickListener(this);
		risk9 = (TextView) findViewById(R.id.risk_9);
		risk9.setOnClickListener(this);
		risk10 = (TextView) findViewById(R.id.risk_10);
		risk10.setOnClickListener(this);
		risk11 = (TextView) findViewById(R.id.risk_11);
		risk11.setOnClickListener(this);
		risk12 = (TextView) findViewById(R.id.risk_12);
		risk12.setOnClickListener(this);
		risk13 = (TextView) findViewById(R.id.risk_13);
		risk13.setOnClickListener(this);
		risk14 = (TextView) findViewById(R.id.risk_14);
		risk14.setOnClickListener(this);
		risk15 = (TextView) findViewById(R.id.risk_15);
		risk15.setOnClickListener(this);
		risk16 = (TextView) findViewById(R.id.risk_16);
		risk16.setOnClickListener(this);
		risk17 = (TextView) findViewById(R.id.risk_17);
		risk17.setOnClickListener(this);
		tvPrintTips = (TextView) findViewById(R.id.tv_print_tips);
		laType = (LinearLayout) findViewById(R.id.la_type);
		rbPrint = (RadioButton) findViewById(R.id.rb_print);
		monitorType = (MultiRadioGroup) findViewById(R.id.monitor_type);

		laNormal = (LinearLayout) findViewById(R.id.la_normal);

		rbAskDocH1 = (RadioButton) findViewById(R.id.rb_ask_doc_h1);
		rbAskDocH1.setOnClickListener(this);
		rbAskDocH2 = (RadioButton) findViewById(R.id.rb_ask_doc_h2);
		rbAskDocH2.setOnClickListener(this);
		rbAskDocH3 = (RadioButton) findViewById(R.id.rb_ask_doc_h3);
		rbAskDocH3.setOnClickListener(this);
		rbAskDocH4 = (RadioButton) findViewById(R.id.rb_ask_doc_h4);
		rbAskDocH4.setOnClickListener(this);
		rbAskDocH5 = (RadioButton) findViewById(R.id.rb_ask_doc_h5);
		rbAskDocH5.setOnClickListener(this);
		rbAskDocH6 = (RadioButton) findViewById(R.id.rb_ask_doc_h6);
		rbAskDocH6.setOnClickListener(this);
		rbAskDocH7 = (RadioButton) findViewById(R.id.rb_ask_doc_h7);
		rbAskDocH7.setOnClickListener(this);
		rbAskDocH8 = (RadioButton) findViewById(R.id.rb_ask_doc_h8);
		rbAskDocH8.setOnClickListener(this);

		laHainan = (LinearLayout) findViewById(R.id.la_hainan);

	}

	/**
	 * Runs the view setup that initData relies on: it binds every field, reads the mode extras,
	 * and shows laHainan or laNormal. AI mode also hides the back area, and together with
	 * onBackPressed this leaves the screen only through a server response.
	 */
	@Override
	public void setMyContentView() {
		setContentView(R.layout.acticity_ask_doc_new);
		findView();
		// The context field is used by every network helper below, so it must be set before
		// initData issues any request.
		context = this;
		jianceId = getIntent().getStringExtra("jianceId");
		inside_value = getIntent().getStringExtra("inside_value");
		aiTag = getIntent().getBooleanExtra("ai_ask", false);
		if (aiTag) {
			titleText.setText("监护信息");
			((Button) findViewById(R.id.bt_ask_doc)).setText("提交");
			laHainan.setVisibility(View.VISIBLE);
			laNormal.setVisibility(View.GONE);
			back.setVisibility(View.GONE);
		} else {
			titleText.setText("问医生");
			((Button) findViewById(R.id.bt_ask_doc)).setText("提交问医");
			laHainan.setVisibility(View.GONE);
			laNormal.setVisibility(View.VISIBLE);
			back.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Must run after setMyContentView, because it reads the bound views and aiTag. It restores
	 * saved selections, wires the input fields, starts the info and time requests, and puts the
	 * screen in type 1.
	 */
	@Override
	public void initData() {
		//注册选中监听
		monitorGoal.setOnCheckedChangeListener(this);
		monitorMood.setOnCheckedChangeListener(this);
		monitorType.setOnCheckedChangeListener(this);
		//把按钮加到list集合中，目的就是为了遍历
		radioButtonList = new ArrayList<>();
		textViewList = new ArrayList<>();
		radioButtonList.add(rbAskDoc1);
		radioButtonList.add(rbPrint);
		radioButtonList.add(rbAskDoc2);
		radioButtonList.add(rbAskDoc3);
		radioButtonList.add(rbAskDoc5);
		radioButtonList.add(rbAskDoc6);
		radioButtonList.add(rbAskDocMoodHappy);
		radioButtonList.add(rbAskDocMoodNormal);
		radioButtonList.add(rbAskDocMoodSad);
		radioButtonList.add(rbAskDoc1);

		textViewList.add(risk1);
		textViewList.add(risk2);
		textViewList.add(risk3);
		textViewList.add(risk4);
		textViewList.add(risk5);
		textViewList.add(risk6);
		textViewList.add(risk7);
		textViewList.add(risk8);
		textViewList.add(risk9);
		textViewList.add(risk10);
		textViewList.add(risk11);
		textViewList.add(risk12);
		textViewList.add(risk13);
		textViewList.add(risk14);
		textViewList.add(risk15);
		textViewList.add(risk16);
		textViewList.add(risk17);

		aiViewList = new ArrayList<>();
		if (aiTag) {
			aiViewList.add(rbAskDocH1);
			aiViewList.add(rbAskDocH2);
			aiViewList.add(rbAskDocH3);
			aiViewList.add(rbAskDocH4);
			aiViewList.add(rbAskDocH5);
			aiViewList.add(rbAskDocH6);
			aiViewList.add(rbAskDocH7);
			aiViewList.add(rbAskDocH8);
			// Each mode keeps its own saved tag string, so selections made in one mode are not
			// restored in the other.
			tags = SPUtils.getString(context, "ASK_DOCTOR_AI_TAG", "");
		} else {
			tags = SPUtils.getString(context, "ASK_DOCTOR_TAG", "");
		}

		// Matching uses String.contains on the concatenated saved labels. Any button or tag whose
		// label appears anywhere in that text counts as selected; for example, a saved "AB" also
		// matches a label "A". With no saved text, every button keeps its layout default.
		if (!TextUtils.isEmpty(tags)) {
			for (int i = 0; i < radioButtonList.size(); i++) {
				if (tags.contains(radioButtonList.get(i).getText().toString())) {
					radioButtonList.get(i).setChecked(true);
				} else {
					radioButtonList.get(i).setChecked(false);
				}
			}
			for (int i = 0; i < textViewList.size(); i++) {
				if (tags.contains(textViewList.get(i).getText().toString())) {
					// riskList starts empty here, so the toggle in addItemToList always adds and
					// highlights each matched label; it never removes one.
					addItemToList(textViewList.get(i));
				}
			}

			for (int i = 0; i < aiViewList.size(); i++) {
				if (tags.contains(aiViewList.get(i).getText().toString())) {
					addAiItemToList(aiViewList.get(i));
				}
			}
		}


		// ScrollingMovementMethod lets the text box scroll its own content. The touch listener
		// asks the parent not to intercept, so an enclosing scroll container does not take over
		// the drag. Returning false leaves normal touch handling to the EditText.
		askDocContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		askDocContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// MaxLengthWatcher is given a limit of 200 together with the field and the counter view
		// wordCountTv.
		askDocContent.addTextChangedListener(new MaxLengthWatcher(200, askDocContent, wordCountTv));
		askDocTel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// Prefills the phone only when the saved value is exactly 11 characters long, so an empty
		// or partial saved value leaves the field blank. The response to getData may overwrite
		// this value later.
		if (!SPUtils.getString(AskDoctorActivity.this, "jinjiphone", "").equals("") && SPUtils.getString(AskDoctorActivity.this, "jinjiphone", "").length() == 11) {
			askDocTel.setText(SPUtils.getString(AskDoctorActivity.this, "jinjiphone", ""));
		}
		askDocTel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an 11-character value that passes CommonUtil.isMobileNO is saved, so typing
				// partway never overwrites a good stored number.
				if (s.toString().length() == 11) {
					if (CommonUtil.isMobileNO(s.toString())) {
						SPUtils.putString(AskDoctorActivity.this, "jinjiphone", s.toString());
					}
				}
				// Hides the inline empty-phone label that checkData shows, as soon as any text is
				// entered.
				if (!TextUtils.isEmpty(String.valueOf(s))) {
					telNullTv.setVisibility(View.GONE);
				}
			}
		});
		// getData shows a progress dialog that is dismissed in handler case 1. getCurrenttime
		// seeds post_date_time.
		getData();
		getCurrenttime();
		// Repeats the rb_ask_doc_1 branch of onCheckedChanged so the screen starts in type 1 with
		// the goal section shown. It does not wait for the group callback.
		askType = 1;
		rbAskDoc1.setTextColor(getResources().getColor(R.color.pink_ask_doc));
		rbAskDoc1.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));

		rbPrint.setTextColor(getResources().getColor(R.color.gray));
		rbPrint.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));

		laType.setVisibility(View.VISIBLE);
		tvPrintTips.setVisibility(View.GONE);
		rbAskDoc1.setChecked(true);
	}
	/**
	 * Callback for the READ_CONTACTS request made in checkPermissions. On success it checks again
	 * that every permission in mPermissionList is held before opening the contact picker with
	 * request code 0; otherwise, and on failure, it shows the library's settings dialog.
	 */
	public PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantedPermissions) {
			if (AndPermission.hasPermission(AskDoctorActivity.this, mPermissionList)) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0);
			} else {
				//未全部授权，再次弹窗询问
				AndPermission.defaultSettingDialog(AskDoctorActivity.this, requestCode).show();

			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			AndPermission.defaultSettingDialog(AskDoctorActivity.this, 200).show();
		}
	};

	/**
	 * 提问之前的检测
	 */
	private void checkCanAsk() {
		// Asks the server whether this record may be asked about. The reply arrives as what 10011;
		// on status 1 the handler submits through askDoctor, and on any other status it opens
		// showDelDialog, whose negative button submits anyway.
		if (NetsUtils.isNetWorkConnected(context)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("adviceId", jianceId);
			NetsUtils.requestPost(context, params, Urls.URL_NEW_ASk + "/app/advice/askDoctor/check", handler, 10011);
		} else {
			ToastUtil.show(AskDoctorActivity.this, getString(R.string.net_excep_txt));
		}
	}

	/**
	 * Fetches a server timestamp, reported as what 1001. When offline it does nothing and shows no
	 * message, so post_date_time keeps its previous value.
	 */
	private void getCurrenttime() {
		if (NetsUtils.isNetWorkConnected(context)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			String url = "https://hospital.vendor.example/?hid=1&m=api&ac=gettime";
			NetsUtils.requestGet(context, params, url, handler, 1001);
		}
	}

	/**
	 * 问医生
	 */
	private void askDoctor(String talk) {
		// Builds the normal-mode submit, reported as what 10010. With askType 1, "intentions" is a
		// fixed prefix followed by the checked goal label; with askType 2 it is empty. Tags are
		// saved before the request is sent, so they are restored next time even if the request
		// fails.
		if (NetsUtils.isNetWorkConnected(context)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("question", talk);
			params.put("intentions", askType == 1 ? "日常监护-" + selectGoalBtn() : "");
			params.put("mood", selectMoodBtn());
			params.put("linkManMobile", askDocTel.getText().toString());
			params.put("inside", inside_value);
			params.put("type", askType + "");
			params.put("adviceId", jianceId);
			if (riskList != null && riskList.size() > 0) {
				// List.toString yields "[a, b]", and removing the first and last characters leaves
				// "a, b". The check on size keeps an empty list from sending "risk" at all.
				params.put("risk", riskList.toString().substring(1, riskList.toString().length() - 1));
			}
			SPUtils.putString(context, "ASK_DOCTOR_TAG", getAskDoctorTags());
			NetsUtils.requestPost(context, params, Urls.NEW_ASK_DOC, handler, 10010);
		} else {
			ToastUtil.show(AskDoctorActivity.this, getString(R.string.net_excep_txt));
		}
	}

	/**
	 * Concatenates the riskList labels and then, in AI mode only, the aiTagList labels, with no
	 * separator; for example ["x", "y"] plus ["z"] gives "xyz". initData matches labels against
	 * this string with contains.
	 */
	private String getAskDoctorTags() {
		StringBuilder sb = new StringBuilder();
		for (String item : riskList) {
			sb.append(item);
		}
		if (aiTag) {
			for (String item : aiTagList) {
				sb.append(item);
			}
		}
		return sb.toString();
	}

	/**
	 * 海南询问
	 */
	private void aiAskDoctor(String talk) {
		// Unlike askDoctor, this sends no intentions, mood or type, adds "readme" from aiTagList,
		// and posts through requestPostPhp; the reply arrives as what 10012.
		if (NetsUtils.isNetWorkConnected(context)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("question", talk);
			params.put("linkManMobile", askDocTel.getText().toString());
			params.put("inside", inside_value);
			params.put("adviceId", jianceId);
			if (riskList != null && riskList.size() > 0) {
				params.put("risk", riskList.toString().substring(1, riskList.toString().length() - 1));
			}

			if (aiTagList != null && aiTagList.size() > 0) {
				params.put("readme", aiTagList.toString().substring(1, aiTagList.toString().length() - 1));
			}
			// The sign is computed from the map as it stands at this point, so it must stay the
			// last entry added. Any parameter put after this line would not be covered by the
			// sign.
			params.put("sign", WTXUtils.getSignUpPhp(params));
			SPUtils.putString(context, "ASK_DOCTOR_AI_TAG", getAskDoctorTags());
			NetsUtils.requestPostPhp(context, params, Urls.PHP + "/advice_ai_judgment", handler, 10012);
		} else {
			ToastUtil.show(AskDoctorActivity.this, getString(R.string.net_excep_txt));
		}
	}

	/**
	 * 加载数据的地方
	 */
	private void getData() {
		// The URL is the info endpoint with the user id appended. The reply arrives as what 0x1,
		// which is case 1 in the handler. When offline, a toast is shown and no progress dialog
		// appears.
		if (NetsUtils.isNetWorkConnected(context)) {
			CustomProgress.show(context, "加载中...", false, null);
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			NetsUtils.requestGet(context, params, Urls.ASK_DOC_LOAD_INFO + SPUtil.getUserId(this), handler, 0x1);
		} else {
			ToastUtil.show(context, getString(R.string.net_excep_txt));
		}
	}

	/**
	 * Posts the record id, user id and post_date_time with a sign over those three values. Its
	 * reply (what 100112) is only passed through ParserNetsData.parser.
	 */
	private void upzdxjangask() {
		if (NetsUtils.isNetWorkConnected(context)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("advice_id", jianceId);
			params.put("user_id", SPUtil.getUserId(this));
			params.put("post_date_time", post_date_time);
			params.put("sign", WTXUtils.getSignUpPhp(params));
			NetsUtils.requestPostPhp(context, params, Urls.PHP + "/zd_ask_ds", handler, 100112);
		} else {
			ToastUtil.show(AskDoctorActivity.this, "网络连接失败了，请检查网络");
		}
	}

	/**
	 * 显示dialog
	 *
	 * @param message
	 */
	private void showDelDialog(final String message) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Dialog);
		}
		// A fresh layout is inflated on each call and set as the dialog content, so listeners from
		// an earlier call are not carried over.
		View holder = getLayoutInflater().inflate(R.layout.dialog_delete, null);
		TextView contentView = (TextView) holder.findViewById(R.id.content);
		TextView negativeButton = (TextView) holder.findViewById(R.id.negativeButton);//去问医
		negativeButton.setText("去问医");
		View positiveButton = holder.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				askDoctor(askDocContent.getText().toString());
				getCurrenttime();
			}
		});
		contentView.setText(message);

		// Touching outside does not close the dialog; only one of its two buttons does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(holder, new ViewGroup.LayoutParams(ViewGroup
				.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						CustomProgress.dismissDia();
						try {
							// Concatenating with "" turns a null msg.obj into the text "null"
							// instead of throwing.
							String ret = msg.obj + "";
							String data = ParserNetsData.parser(context, ret);
							if (!TextUtils.isEmpty(data)) {
								TestModel testModel = ParserNetsData.fromJson(data, TestModel.class);
								//解析数据
								if (testModel.getStatus() == 1) {
									CloudDetailsResp cloudDetailsResp = ParserNetsData.fromJson(data, CloudDetailsResp.class);
                                    // Adding "" maps a null mobile to "null", whose length is 4,
                                    // so that case also falls back to the saved "jinjiphone"
                                    // value.
                                    if ((cloudDetailsResp.getData().getLinkManMobile() + "").length() == 11) {
                                        askDocTel.setText(cloudDetailsResp.getData().getLinkManMobile() + "");
                                    } else {
                                        askDocTel.setText(SPUtils.getString(AskDoctorActivity.this, "jinjiphone", ""));
                                    }
									// INVISIBLE keeps the service block's space in the layout when
									// no work time is returned.
									if (TextUtils.isEmpty(cloudDetailsResp.getData().getWorkTime())) {
										service_layout.setVisibility(View.INVISIBLE);
									} else {
										service_layout.setVisibility(View.VISIBLE);
										askDocTime.setText(cloudDetailsResp.getData().getWorkTime() + "");
									}
								} else {
									ToastUtil.show(context, testModel.getMsg());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Falls back to device time in whole seconds whenever the reply is empty,
					// cannot be parsed, or has a non-1 status; for example, 1234567890123 ms
					// becomes "1234567890".
					case 1001: {
						String ret = msg.obj + "";
						String data = ParserNetsData.parser(context, ret);
						if (!TextUtils.isEmpty(data)) {
							UploadTimeBean uploadTimeBean = ParserNetsData.fromJson(data, UploadTimeBean.class);
							if (uploadTimeBean != null && uploadTimeBean.getStatus() == 1) {
								post_date_time = uploadTimeBean.getTimes();
							} else {
								post_date_time = String.valueOf(System.currentTimeMillis() / 1000);
							}
						} else {
							post_date_time = String.valueOf(System.currentTimeMillis() / 1000);
						}
						break;
					}
					// With status 1 and data present: when online is 0, it opens AskResultActivity
					// with the bean, and this screen closes only when the code is 200. Otherwise,
					// code 200 posts JianHuState(2) and closes, and any other code leaves the
					// screen open with no message. Status -2 opens the time-out dialog, whose sure
					// button closes the screen, and every other status shows the server message.
					// Exceptions are printed and swallowed.
					case 10010://新的问医
						try {
							String ret = msg.obj + "";
							String data = ParserNetsData.parser(context, ret);
							if (!TextUtils.isEmpty(data)) {
								AskDoctorBean askDoctorBean = ParserNetsData.fromJson(data, AskDoctorBean.class);
								if (askDoctorBean != null) {
									if (askDoctorBean.getStatus() == 1 && askDoctorBean.getData() != null) {
										if (askDoctorBean.getData().getOnline() == 0) {
											//脱机，跳入自助问医页面
											Intent intent = new Intent(context, AskResultActivity.class);
											intent.putExtra("data", askDoctorBean);
											AskDoctorActivity.this.startActivity(intent);
											if (askDoctorBean.getData().getCode() == 200) {
												finish();
											}
										} else {
											if (askDoctorBean.getData().getCode() == 200) {
												EventBus.getDefault().post(new JianHuState(2));
												finish();
											}
										}
									} else if (askDoctorBean.getStatus() == -2) {
										AskDoctorTimeOutDialog timeOutDialog = new AskDoctorTimeOutDialog(AskDoctorActivity.this);
										if (!TextUtils.isEmpty(askDoctorBean.getMsg())) {
											timeOutDialog.setContent(askDoctorBean.getMsg());
										}
										timeOutDialog.setOnClickListener(new AskDoctorTimeOutDialog.OnClickListener() {
											@Override
											public void sure() {
												finish();
											}

											@Override
											public void cancel() {

											}
										});
										timeOutDialog.show();
									} else {
										ToastUtil.show(context, askDoctorBean.getMsg());
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// The parser result is discarded; only the parser's own side effects remain.
					case 100112: {
						String ret = msg.obj + "";
						ParserNetsData.parser(context, ret);
						break;
					}
					case 10011://查询是否可以提问
						try {
							String ret = msg.obj + "";
							String data = ParserNetsData.parser(context, ret);
							if (!TextUtils.isEmpty(data)) {
								AskDoctorBean askDoctorBean = ParserNetsData.fromJson(data, AskDoctorBean.class);
								// On status 1 the question is sent right away and the timestamp is
								// refreshed.
								if (askDoctorBean != null && askDoctorBean.getStatus() == 1) {
									//问医
									askDoctor(askDocContent.getText().toString());
									getCurrenttime();
								} else {
									//若失败，显示提示框，只有去问医那里跳走
									showDelDialog(askDoctorBean.getMsg());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Differs from 10010 by closing more often. When online is 0, it always closes
					// and passes "ai" to AskResultActivity. When online is non-zero, it closes
					// whatever the code and posts the event only on 200. Statuses other than 1 and
					// -2 show the message and also close, so only -2 keeps the screen open.
					case 10012:
						try {
							String ret = msg.obj + "";
							String data = ParserNetsData.parser(context, ret);
							if (!TextUtils.isEmpty(data)) {
								AskDoctorBean askDoctorBean = ParserNetsData.fromJson(data, AskDoctorBean.class);
								if (askDoctorBean != null) {
									if (askDoctorBean.getStatus() == 1 && askDoctorBean.getData() != null) {
										if (askDoctorBean.getData().getOnline() == 0) {
											//脱机，跳入自助问医页面
											Intent intent = new Intent(context, AskResultActivity.class);
											intent.putExtra("data", askDoctorBean);
											intent.putExtra("ai", true);
											AskDoctorActivity.this.startActivity(intent);
											finish();
										} else {
											if (askDoctorBean.getData().getCode() == 200) {
												EventBus.getDefault().post(new JianHuState(2));
											}
											finish();
										}
									} else if (askDoctorBean.getStatus() == -2) {
										AskDoctorTimeOutDialog timeOutDialog = new AskDoctorTimeOutDialog(AskDoctorActivity.this);
										if (!TextUtils.isEmpty(askDoctorBean.getMsg())) {
											timeOutDialog.setContent(askDoctorBean.getMsg());
										}
										timeOutDialog.setOnClickListener(new AskDoctorTimeOutDialog.OnClickListener() {
											@Override
											public void sure() {
												finish();
											}

											@Override
											public void cancel() {

											}
										});
										timeOutDialog.show();
									} else {
										ToastUtil.show(context, askDoctorBean.getMsg());
										finish();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			ContentResolver resolver = getContentResolver();
			Cursor cursor = managedQuery(data.getData(), null, null, null, null);// 游标
			if (cursor != null) {
				cursor.moveToFirst();
			}
			// The display name is read but not used.
			cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));// 获取姓名
			// 取得联系人ID
			String idEmail = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			// The picked contact's _ID selects its rows in the phone table; a contact can have
			// several.
			Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
					+ " = " + idEmail, null, null); // 根据联系人的ID取得此人电话号码（可能有多个）
			// Each number overwrites the field, so the last one wins. Each number that passes
			// isMobileNO is saved, so the last valid one stays stored. Spaces are stripped first;
			// for example "12 345" becomes "12345".
			while (phone.moveToNext()) {
				String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); // 取得电话号码

				askDocTel.setText(strPhoneNumber.replace(" ", ""));
				if (CommonUtil.isMobileNO(askDocTel.getText().toString())) {
					SPUtils.putString(AskDoctorActivity.this, "jinjiphone", askDocTel.getText().toString());
				}
			}
			phone.close();
		}
	}

	@Override
	public void onBackPressed() {
        if (!aiTag) {
            finish();
        }
    }


	/**
	 * Greys the four goal buttons so that only the newly checked one is highlighted afterwards.
	 * rbAskDoc1 is left alone because it belongs to the type group.
	 */
	private void resetColor() {
		rbAskDoc2.setTextColor(getResources().getColor(R.color.gray));
		rbAskDoc3.setTextColor(getResources().getColor(R.color.gray));
		rbAskDoc5.setTextColor(getResources().getColor(R.color.gray));
		rbAskDoc6.setTextColor(getResources().getColor(R.color.gray));

		rbAskDoc2.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
		rbAskDoc3.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
		rbAskDoc5.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
		rbAskDoc6.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
	}

  	/**
  	 * Greys all three mood buttons before onCheckedChanged highlights the checked one.
  	 */
  	private void resetMoodColor() {
		rbAskDocMoodHappy.setTextColor(getResources().getColor(R.color.gray));
		rbAskDocMoodNormal.setTextColor(getResources().getColor(R.color.gray));
		rbAskDocMoodSad.setTextColor(getResources().getColor(R.color.gray));

		rbAskDocMoodHappy.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
		rbAskDocMoodNormal.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
		rbAskDocMoodSad.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
	}

	//获取ridioGroup各个选项的值
	private String selectGoalBtn() {
		// When no view matches the checked id, it returns an empty string; onClick relies on this
		// to require a goal in type 1.
		RadioButton rb = (RadioButton) findViewById(monitorGoal.getCheckedRadioButtonId());
		if (rb != null) {
			return rb.getText().toString();
		}
		return "";
	}

	/**
	 * Always returns the same fixed label, so the mood check in onClick never fails and the mood
	 * group's selection never reaches the request.
	 */
	private String selectMoodBtn() {
		return "一般";
	}


	@Override
	public void onCheckedChanged(MultiRadioGroup group, @IdRes int checkedId) {
		//单选的回调函数
		if (group.getId() == R.id.monitor_goal) {
			resetColor();//重置颜色
			if (checkedId == R.id.rb_ask_doc_2) {
				rbAskDoc2.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDoc2.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			} else if (checkedId == R.id.rb_ask_doc_3) {
				rbAskDoc3.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDoc3.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			} else if (checkedId == R.id.rb_ask_doc_5) {
				rbAskDoc5.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDoc5.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			} else if (checkedId == R.id.rb_ask_doc_6) {
				rbAskDoc6.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDoc6.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			}
			selectGoalBtn();
		} else if (group.getId() == R.id.monitor_mood) {
			resetMoodColor();
			if (checkedId == R.id.rb_ask_doc_mood_happy) {
				rbAskDocMoodHappy.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDocMoodHappy.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			} else if (checkedId == R.id.rb_ask_doc_mood_normal) {
				rbAskDocMoodNormal.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDocMoodNormal.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			} else if (checkedId == R.id.rb_ask_doc_mood_sad) {
				rbAskDocMoodSad.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDocMoodSad.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
			}
			selectMoodBtn();
		} else if (group.getId() == R.id.monitor_type) {
			//咨询，还是问医？
			if (checkedId == R.id.rb_ask_doc_1) {
				askType = 1;
				rbAskDoc1.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbAskDoc1.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));

				rbPrint.setTextColor(getResources().getColor(R.color.gray));
				rbPrint.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));

				laType.setVisibility(View.VISIBLE);
				tvPrintTips.setVisibility(View.GONE);
			} else if (checkedId == R.id.rb_print) {
				askType = 2;
				rbPrint.setTextColor(getResources().getColor(R.color.pink_ask_doc));
				rbPrint.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));

				rbAskDoc1.setTextColor(getResources().getColor(R.color.gray));
				rbAskDoc1.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));

				laType.setVisibility(View.GONE);
				tvPrintTips.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checks in order that the content is non-empty, the phone is non-empty, and the phone passes
	 * isMobileNO, and stops at the first failure. An empty phone shows the inline label instead of
	 * a toast.
	 */
	private boolean checkData() {
		if (TextUtils.isEmpty(askDocContent.getText().toString())) {
			ToastUtil.show(AskDoctorActivity.this, "请输入具体的问医描述");
			return false;
		}
		if (TextUtils.isEmpty(askDocTel.getText().toString())) {
			telNullTv.setVisibility(View.VISIBLE);
			return false;
		} else {
			telNullTv.setVisibility(View.GONE);
		}
		if (!CommonUtil.isMobileNO(askDocTel.getText().toString())) {
			ToastUtil.show(AskDoctorActivity.this, "请输入正确的联系方式");
			return false;
		}
		return true;
	}

    /**
     * 点击了对应的tag，将其添加到tag列表中，再次点击则移除
     */
    private void addAiItemToList(TextView textView) {
        // Toggles by label text, so two views with the same label share one entry. aiTagList keeps
        // click order, which becomes the order of the "readme" value.
        if (textView != null && aiTagList != null) {
            String label = textView.getText().toString();
            if (aiTagList.contains(label)) {
                aiTagList.remove(label);
                clearTv(textView);
            } else {
                aiTagList.add(label);
                addTv(textView);
            }
        }
    }

    /**
     * 点击了对应tag，将其添加到tag列表中，再次点击则移除
     *
     */
    private void addItemToList(TextView textView) {
		// Same toggle as addAiItemToList but on riskList, whose order becomes the order of the
		// "risk" value.
		if (textView != null && riskList != null) {
			String label = textView.getText().toString();
			if (riskList.contains(label)) {
				riskList.remove(label);
				clearTv(textView);
			} else {
				riskList.add(label);
				addTv(textView);
			}
		}
	}

    /**
     * 选中了tag，将tag的字体、背景颜色设置为选中状态
     */
    private void addTv(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.pink_ask_doc));
        textView.setBackground(getResources().getDrawable(R.drawable.corner_background_pink_stroke_line));
    }

    /**
     * 未选中tag，将tag的字体、背景颜色设置为未选中状态
     */
    private void clearTv(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setBackground(getResources().getDrawable(R.drawable.corner_background_black_stroke_line));
    }

    /**
     * The same array is used to request the permission and to check again in listener.onSucceed.
     */
    public String[] mPermissionList = new String[]{Manifest.permission.READ_CONTACTS};

	/**
	 * Request code 200 is also the code onFailed passes to the settings dialog.
	 */
	private void checkPermissions() {
		AndPermission.with(this).requestCode(200)
				.permission(mPermissionList)
				.callback(listener)
				.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_to_get_tel) {
			checkPermissions();
		} else if (id == R.id.back_one) {
			finish();
		} else if (id == R.id.bt_ask_doc) {
			if (aiTag) {
				if (checkData()) {
					if (aiTagList.size() == 0) {
						ToastUtil.show(this, "请选择孕妇主诉");
						return;
					}
					aiAskDoctor(askDocContent.getText().toString());
					getCurrenttime();
				}
			} else {
				// initData checks rbAskDoc1, so this message only appears when both type buttons
				// are unchecked.
				if (!rbAskDoc1.isChecked() && !rbPrint.isChecked()) {
					ToastUtil.show(this, "请选择监护目的");
					return;
				}
				if (askType == 1) {
					if (TextUtils.isEmpty(selectGoalBtn())) {
						ToastUtil.show(this, "请选择“此时您的状态”");
						return;
					}
				}
				if (TextUtils.isEmpty(selectMoodBtn())) {
					ToastUtil.show(this, "请选择监护心情");
					return;
				}
				if (checkData()) {
					//问医之前的检测
					checkCanAsk();
				}
			}
			// Each step is guarded, because the keyboard service may not be active and there may
			// be no focused view or window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				if (getCurrentFocus() != null) {
					if (getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
								.HIDE_NOT_ALWAYS);
					}
				}
			}
		} else if (id == R.id.risk_1) {
			addItemToList(risk1);
		} else if (id == R.id.risk_2) {
			addItemToList(risk2);
		} else if (id == R.id.risk_3) {
			addItemToList(risk3);
		} else if (id == R.id.risk_4) {
			addItemToList(risk4);
		} else if (id == R.id.risk_5) {
			addItemToList(risk5);
		} else if (id == R.id.risk_6) {
			addItemToList(risk6);
		} else if (id == R.id.risk_7) {
			addItemToList(risk7);
		} else if (id == R.id.risk_8) {
			addItemToList(risk8);
		} else if (id == R.id.risk_9) {
			addItemToList(risk9);
		} else if (id == R.id.risk_10) {
			addItemToList(risk10);
		} else if (id == R.id.risk_11) {
			addItemToList(risk11);
		} else if (id == R.id.risk_12) {
			addItemToList(risk12);
		} else if (id == R.id.risk_13) {
			addItemToList(risk13);
		} else if (id == R.id.risk_14) {
			addItemToList(risk14);
		} else if (id == R.id.risk_15) {
			addItemToList(risk15);
		} else if (id == R.id.risk_16) {
			addItemToList(risk16);
		} else if (id == R.id.risk_17) {
			addItemToList(risk17);
		} else if (id == R.id.rb_ask_doc_h1
				|| id == R.id.rb_ask_doc_h2
				|| id == R.id.rb_ask_doc_h3
				|| id == R.id.rb_ask_doc_h4
				|| id == R.id.rb_ask_doc_h5
				|| id == R.id.rb_ask_doc_h6
				|| id == R.id.rb_ask_doc_h7
				|| id == R.id.rb_ask_doc_h8) {
		    addAiItemToList((TextView) v);
		}
	}
}
