/*
 * Shows one fetal-monitoring consultation: the user's question, the doctor's reply, a payment
 * notice and the customer-service working hours. setMyContentView reads the intent extras and
 * binds the views, then initData sends up to three requests whose responses all arrive at the one
 * handler, routed by what codes 0 (reply), 1 (payment status) and 2 (working hours). The handler
 * callbacks write into the views bound in initView, and setAskData turns the reply response into
 * screen text. The "inOnLine" preference decides both whether the payment request is sent and
 * whether the pay panel may be shown.
 */
package com.obnovio.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovio.sdk.R;
import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.model.CheckPayResp;
import com.obnovio.sdk.model.CloudDetailsResp;
import com.obnovio.sdk.model.ReplyDetailsResp;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.net.model.TestModel;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.TextViewUtils;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.WtxImageLoader;
import com.obnovio.sdk.view.CustomProgress;
import com.obnovio.sdk.view.RoundImageView;

import java.util.LinkedHashMap;

/**
 * 查看医生回复详情
 */
public class ReplyDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id read from the "jianceId" extra; the reply request sends it as "jianceId" and the payment
     * request sends it as "adviceId".
     */
    public String jianceId;
    public RelativeLayout back;
    /**
     * 医生头像
     */
    public RoundImageView ivDoctorHeadPic;
    /**
     * 医护名字
     */
    public TextView tvDoctorName;
    /**
     * 医生职称
     */
    public TextView tvDoctorTitle;
    /**
     * 所属医院
     */
    public TextView tvHospitalName;
    /**
     * 医生回复详情
     */
    public TextView tvReplyContext;
    /**
     * 医护回复时间
     */
    public TextView tvReplyTime;
    /**
     * 问诊目的
     */
    public TextView tvAskPurpose;
    /**
     * 感受
     */
    public TextView tvFeeling;
    /**
     * 问题描述
     */
    public TextView tvQuestion;
    /**
     * 问诊时间
     */
    public TextView tvAskTime;
    /**
     * Read from the "wait" extra and used as the page title; null or empty falls back to "已回复".
     */
    public String title;
    public RoundImageView iv_wo_head_icon;
    public TextView tv_wo_head_name;
    /**
     * Payment panel. Both the code-1 response and setAskData set its visibility, so whichever of
     * those two responses is handled last decides what the user sees.
     */
    public RelativeLayout fl_pay;
    public TextView tv_pay_explain;
    /**
     * "1" selects the in-hospital branch in setAskData; any other value, including a missing extra
     * (null), shows the doctor reply branch.
     */
    public String yuanIorO;
    public View break_line;
    /**
     * Shown only when the server returns a non-empty working time; otherwise set INVISIBLE, so it
     * still takes up its space in the layout.
     */
    public RelativeLayout service_layout;
    public TextView tv_service_time;

    @Override
    public void setMyContentView() {
        // Set before any request goes out, because every handler case passes context to
        // ParserNetsData.parser.
        context = this;
        jianceId = getIntent().getStringExtra("jianceId");
        yuanIorO = getIntent().getStringExtra("yuanIorO");
        title = getIntent().getStringExtra("wait");
        setContentView(R.layout.activity_reply_details_new);

        back = (RelativeLayout) findViewById(R.id.rl_back_s);
        back.setOnClickListener(this);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(title)) {
            title_text.setText("已回复");
        } else {
            title_text.setText(title);
        }
        // Views must be bound here, before initData's responses arrive and write into them.
        initView();
    }

    private void initView() {
        iv_wo_head_icon = (RoundImageView) findViewById(R.id.iv_wo_head_icon);
        tv_wo_head_name = (TextView) findViewById(R.id.tv_wo_head_name);
        tvAskPurpose = (TextView) findViewById(R.id.tvAskPurpose);
        tvFeeling = (TextView) findViewById(R.id.tvFeeling);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvAskTime = (TextView) findViewById(R.id.tvAskTime);
        ivDoctorHeadPic = (RoundImageView) findViewById(R.id.ivDoctorHeadPic);
        tvDoctorName = (TextView) findViewById(R.id.tvDoctorName);
        tvDoctorTitle = (TextView) findViewById(R.id.tvDoctorTitle);
        tvHospitalName = (TextView) findViewById(R.id.tvHospitalName);
        tvReplyContext = (TextView) findViewById(R.id.tvReplyContext);
        tvReplyTime = (TextView) findViewById(R.id.tvReplyTime);
        service_layout = (RelativeLayout) findViewById(R.id.service_layout);
        fl_pay = (RelativeLayout) findViewById(R.id.pay_fl);
        tv_pay_explain = (TextView) findViewById(R.id.tv_pay_explain);
        break_line = findViewById(R.id.break_line_reply);
        tv_service_time = (TextView) findViewById(R.id.ask_doc_time);
        tv_pay_explain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        if (v.getId() == R.id.rl_back_s) {
            finish();
        }
    }

    @Override
    public void initData() {
        // The three requests are independent and their responses may arrive in any order. The
        // payment check is only sent when the "inOnLine" flag is true, and that flag defaults to
        // false when it was never saved.
        getWorkTime();//这里获取客服上班时间
        getReplyInfo();//获取回复内容
        //支付
        if(SPUtils.getBoolean(BaseActivity.context, "inOnLine", false)){
            checkPay();
        }
    }

    private void checkPay() {
        // Uses the AES GET variant with what code 1 and shows no progress dialog, so a slow
        // payment response does not block the screen.
        if (NetsUtils.isNetWorkConnected(BaseActivity.context)) {
            LinkedHashMap<String, String> requstMap = new LinkedHashMap<>();
            requstMap.put("adviceId", jianceId);
            String URL = Urls.NEW_GET_ADVICECOST;
            NetsUtils.requestGetAES(BaseActivity.context, requstMap, URL, handler, 1);
        } else {
            ToastUtil.show(BaseActivity.context, "网络异常");
        }
    }

    private void getReplyInfo() {
        if (NetsUtils.isNetWorkConnected(BaseActivity.context)) {
            // This loading dialog is not cancelable; handler case 0 dismisses it, and case 2
            // dismisses it too.
            CustomProgress.show(BaseActivity.context, "加载中...", false, null);
            LinkedHashMap<String, String> requstMap = new LinkedHashMap<>();
            requstMap.put("jianceId", jianceId);
            NetsUtils.requestGet(BaseActivity.context, requstMap, Urls.GET_DOCTORREPLY,
                    handler, 0);
        } else {
            ToastUtil.show(ReplyDetailsActivity.this, getString(R.string.net_excep_txt));
        }
    }

    /**
     * The user id is appended to the URL rather than put in the parameter map, so the map stays
     * empty; the response comes back with what code 2.
     */
    private void getWorkTime() {
        if (NetsUtils.isNetWorkConnected(BaseActivity.context)) {
            LinkedHashMap<String, String> requstMap = new LinkedHashMap<>();
            NetsUtils.requestGet(BaseActivity.context, requstMap, Urls.ASK_DOC_LOAD_INFO + SPUtil.getUserId(ReplyDetailsActivity.this),
                    handler, 2);
        } else {
            ToastUtil.show(ReplyDetailsActivity.this, getString(R.string.net_excep_txt));
        }
    }

    /**
     * Holds the last parsed payment response.
     */
    public CheckPayResp resp;

    @SuppressLint("HandlerLeak")
    @Override
    public void initHandler() {
        // Built without an explicit Looper, so it delivers on the thread that calls initHandler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        try {
                            // Concatenating with "" turns a null obj into the text "null" instead
                            // of throwing. An empty parse result is skipped silently, and status 1
                            // is treated as success before the full model is parsed.
                            String result = msg.obj + "";
                            String parser = ParserNetsData.parser(context, result);
                            if (!TextUtils.isEmpty(parser)) {
                                TestModel base = ParserNetsData
                                        .fromJson(parser, TestModel.class);
                                if (base.getStatus() == 1) {
                                    ReplyDetailsResp replyDetailsResp = ParserNetsData.fromJson(parser, ReplyDetailsResp.class);
                                    setAskData(replyDetailsResp);
                                } else {
                                    ToastUtil.show(BaseActivity.context, base.getMsg());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block so the dialog closes even when parsing
                        // throws.
                        if (CustomProgress.isDialogShow()) {
                            CustomProgress.dismissDia();
                        }
                        break;
                    case 1:
                        try {
                            String result = msg.obj + "";
                            String parser = ParserNetsData.parser(context, result);
                            if (!TextUtils.isEmpty(parser)) {
                                TestModel base = ParserNetsData
                                        .fromJson(parser, TestModel.class);
                                if (base.getStatus() == 1) {
                                    resp = ParserNetsData.fromJson(parser, CheckPayResp.class);
                                    if (resp.getStatus() == 1) {
                                        // A payStatus of 1 hides the panel, and 2 shows it only
                                        // when "inOnLine" is true. Any other value leaves the
                                        // visibility unchanged, but the description text is still
                                        // set.
                                        if(resp.getData().getPayStatus() == 1){
                                            fl_pay.setVisibility(View.GONE);
                                        }else if(resp.getData().getPayStatus() == 2){
                                            if(SPUtils.getBoolean(BaseActivity.context, "inOnLine", false)){
                                                fl_pay.setVisibility(View.VISIBLE);
                                            }else{
                                                fl_pay.setVisibility(View.GONE);
                                            }
                                        }
                                        tv_pay_explain.setText(resp.getData().getDesc());
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://这里是客服的上班时间
                        // Closes the loading dialog before parsing. If the work-time response
                        // arrives before the reply, the dialog closes while the reply is still
                        // loading.
                        CustomProgress.dismissDia();
                        try {
                            String result = msg.obj + "";
                            String parser = ParserNetsData.parser(context, result);
                            if (!TextUtils.isEmpty(parser)) {
                                TestModel base = ParserNetsData
                                        .fromJson(parser, TestModel.class);
                                if (base.getStatus() == 1) {
                                    CloudDetailsResp cloudDetailsResp = ParserNetsData.fromJson(parser, CloudDetailsResp.class);
                                    // An empty working time hides the row but still keeps its
                                    // space (INVISIBLE).
                                    if (!TextUtils.isEmpty(cloudDetailsResp.getData().getWorkTime())) {
                                        service_layout.setVisibility(View.VISIBLE);
                                        tv_service_time.setText(cloudDetailsResp.getData().getWorkTime() + "");
                                    } else {
                                        service_layout.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    ToastUtil.show(BaseActivity.context, base.getMsg());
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

    /**
     * Fills the user card, the question fields and the doctor card from the reply response. It
     * runs only for status 1 responses handled in case 0.
     */
    private void setAskData(ReplyDetailsResp replyDetailsResp) {
        ReplyDetailsResp.DataBean.QuestionInfoBean questionInfo = replyDetailsResp.getData().getQuestionInfo();
        ReplyDetailsResp.DataBean.DoctorInfoBean doctorInfo = replyDetailsResp.getData().getDoctorInfo();

        // The user avatar always shows the bundled icon, which serves as both the image and the
        // placeholder; the server response does not change it.
        WtxImageLoader.getInstance().displayImage(
                BaseActivity.context,
                R.mipmap.home_head_icon, iv_wo_head_icon,
                R.mipmap.home_head_icon);
        tv_wo_head_name.setText(SPUtil.getCurrentUserInfo(BaseActivity.context).getUsername());
        // For in-hospital monitoring, the question and doctor fields from the server are ignored
        // and fixed texts are shown instead. The pay panel is hidden here, but a later payment
        // response with payStatus 2 can show it again.
        if ("1".equals(yuanIorO)) {//为1是院内监护
            tvAskPurpose.setText("监护目的：" + "院内监护");
            tvFeeling.setText("监护心情：" + "无");
            tvQuestion.setText("症状描述:" + "院内监护");
            tvReplyContext.setText("您好，您做的是院内监护服务，监护结果请以医生在院内给出的结果为准。");
            fl_pay.setVisibility(View.GONE);
            tvDoctorTitle.setVisibility(View.GONE);
            tvHospitalName.setVisibility(View.GONE);
        } else {
            tvAskPurpose.setText("监护目的：" + TextViewUtils.getValue(questionInfo.getIntentions()));
            tvFeeling.setText("监护心情：" + TextViewUtils.getValue(questionInfo.getMood()));
            tvQuestion.setText("症状描述: " + TextViewUtils.getValue(questionInfo.getQuestion()));
            // A non-empty reply counts as answered, and the doctor card is filled from doctorInfo.
            if (!TextUtils.isEmpty(doctorInfo.getReply())) {
                // A doctor photo is loaded only when a URL is present; otherwise ivDoctorHeadPic
                // keeps its layout image.
                if (!TextUtils.isEmpty(doctorInfo.getHeadUrl())) {
                    WtxImageLoader.getInstance().displayImage(ReplyDetailsActivity.this,
                            doctorInfo.getHeadUrl(), ivDoctorHeadPic,
                            R.mipmap.doctor);
                }
                tvDoctorName.setText(doctorInfo.getName());
                if (!TextUtils.isEmpty(doctorInfo.getOffice())) {
                    tvDoctorTitle.setText(doctorInfo.getOffice());
                    tvDoctorTitle.setVisibility(View.VISIBLE);
                } else {
                    tvDoctorTitle.setVisibility(View.GONE);
                }
                tvHospitalName.setText(doctorInfo.getHospitalName());
                tvReplyContext.setText(doctorInfo.getReply());
                tvReplyTime.setText(doctorInfo.getTime());
                tvReplyTime.setVisibility(View.VISIBLE);
                break_line.setVisibility(View.VISIBLE);
                tvHospitalName.setVisibility(View.VISIBLE);
                tvReplyContext.setVisibility(View.VISIBLE);
                // Here the panel follows the "inOnLine" flag alone, whatever payStatus said, if
                // this response is handled after the payment one.
                if(SPUtils.getBoolean(BaseActivity.context, "inOnLine", false)){
                    fl_pay.setVisibility(View.VISIBLE);
                }else{
                    fl_pay.setVisibility(View.GONE);
                }
            } else {
                // With no reply, the doctor name, title and hospital views are reused to show a
                // waiting message. The title keeps its layout visibility, since this branch never
                // sets it.
                tvDoctorName.setText("胎监室");
                tvDoctorTitle.setText("医生没有任何回复，请等待......");
                tvHospitalName.setText("医生回复以后会有通知.");
                tvReplyContext.setText(doctorInfo.getReply());
                tvReplyContext.setVisibility(View.GONE);
                tvReplyTime.setVisibility(View.GONE);
                fl_pay.setVisibility(View.GONE);
            }
        }
        // Runs for both branches, so the ask time always comes from the server's question info,
        // even for in-hospital monitoring.
        tvAskTime.setText(questionInfo.getTime());
    }
}
