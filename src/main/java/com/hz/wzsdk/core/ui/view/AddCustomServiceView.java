/*
 * A banner that, unless hidden, invites the user to join a contact group or service chosen by its
 * XML attributes. The constructor reads the attributes, turns contactType into a numeric groupType
 * and then calls initView. initView inflates one of seven layouts, keeps the view GONE and asks
 * ContactServiceManager to load that group. It shows itself and applies the server text only when
 * the load succeeds. A tap on the view or its add button runs enterService, which opens a QR
 * dialog or a link and then reports a stat.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;

public class AddCustomServiceView extends RelativeLayout {

    //背景资源id
    private int backgroundResId;

    //ui类型
    private int type;

    //联系方式分组类型，由contactType决定
    private int groupType;

    //文字颜色
    private int textColor;

    //文字描述
    private String text;


    /**
     * Attribute string that selects groupType in the constructor and is the first argument of the
     * stat report.
     */
    private String contactType;

    /**
     * Label prefixed to the entry way in the stat text; setFunction can replace the attribute
     * value before a tap.
     */
    private String function;


    /**
     * Set only by hideView; once true, a later successful load still leaves the view GONE.
     */
    private boolean hidden;

    private View rootView;
    private TextView descView;
    private TextView addButton;

    public AddCustomServiceView(Context context) {
        this(context, null);
    }

    /**
     * Reports a stat only when a bean exists for groupType. entranceType 1 shows the QR dialog;
     * otherwise group 6 opens a Wx link and any other group starts the JOIN_QQ_GROUP quick action
     * with the bean URL.
     */
    private void enterService() {
        ContactServiceBean bean=ContactServiceManager.getInstance().getCachedService(groupType);
        // No cached bean means no navigation and no stat, so an early tap does nothing.
        if(bean==null){
            return;
        }
        String way;
        if(bean.getEntranceType()==1){
            showJoinWxDialog(bean);
            way="二维码";
        }else{
            if(groupType==6){
                ContactServiceManager.getInstance().openWxUrl(bean.getUrl());
            }else{
                QuickManager.INSTANCE.startWithAndroid(getContext(),"JOIN_QQ_GROUP",bean.getUrl());
            }
            way="链接地址";
        }

        // For example, function "Home" on the link path gives the stat text "Home(进入 [链接地址])".
        DelayPutStatHelper.getInstance().putStat(contactType,function+"(进入 ["+way+"])");
    }

    /**
     * A type outside 1 to 7 inflates nothing, so the child views stay null, but the outer click
     * listener and the load still run.
     */
    private void initView(){
        View view = null;
        switch (type){
            case 1:
                // Passing this as the root attaches the layout to this view, so the lookups below
                // search its children.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_1,this);
                break;
            case 2:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_2,this);
                break;
            case 3:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_3,this);
                break;
            case 4:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_4,this);
                break;
            case 5:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_5,this);
                break;
            case 6:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_6,this);
                break;
            case 7:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_7,this);
                break;
        }
        if(view!=null) {
            rootView=view.findViewById(R.id.root_view);
            if(rootView!=null) {
                // A resource id of 0 is the default for an absent attribute and keeps the layout's
                // own background.
                if (backgroundResId > 0) {
                    rootView.setBackground(ResUtils.getDrawable(backgroundResId));
                }
            }
            descView=view.findViewById(R.id.tv_desc);
            if (descView != null) {
                descView.setTextColor(textColor);
                if(backgroundResId>0) {
                    descView.setBackground(ResUtils.getDrawable(backgroundResId));
                }
                // An empty attribute keeps the layout text; a non-empty description from a
                // successful load replaces either one.
                if (!TextUtils.isEmpty(text)) {
                    descView.setText(text);
                }
            }
            addButton=view.findViewById(R.id.tv_add_service);
            if(addButton!=null){
                addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops repeated taps that ClickUtils judges too quick, so one tap cannot
                        // open two dialogs or links.
                        if (ClickUtils.isFastDoubleClick(v)) {
                            return;
                        }
                        enterService();
                    }
                });
            }
        }

        // The whole banner is clickable too, so taps outside the button take the same path.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                enterService();
            }
        });

        // Stays hidden until loadContact succeeds, so a group with no service never shows an empty
        // banner.
        setVisibility(View.GONE);

        // groupType was set in the constructor before initView; with an absent or unknown
        // contactType it stays 0.
        loadContact(groupType);
    }

    private void showJoinWxDialog(ContactServiceBean contactServiceBean){
        // The cast needs the view to be inflated with an Activity context, or it throws
        // ClassCastException on tap.
        JoinWxGroupDialog joinWxDialog=new JoinWxGroupDialog((Activity) getContext());
        joinWxDialog.setQrCode(contactServiceBean.getQrCode());
        joinWxDialog.show();
    }

    private void loadContact(int groupType){
        ContactServiceManager.getInstance().loadService(groupType, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean contactServiceBean) {
                // Shows first and then hides again if hideView was already called, so the hidden
                // flag wins.
                setVisibility(View.VISIBLE);
                if(hidden){
                    setVisibility(View.GONE);
                }
                if(descView!=null){
                    // The server text and button name override only when they are non-empty;
                    // otherwise the attribute or layout text remains.
                    if(!TextUtils.isEmpty(contactServiceBean.getDesce())){
                        descView.setText(contactServiceBean.getDesce());
                    }
                }
                if(addButton!=null){
                    if(!TextUtils.isEmpty(contactServiceBean.getBtnName())){
                        addButton.setText(contactServiceBean.getBtnName());
                    }
                }
            }

            // A failed load leaves the view GONE.
            @Override
            public void onFail(String error) {

            }
        });
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * Hides now and also stops any later successful load from showing the view.
     */
    public void hideView(){
        hidden=true;
        setVisibility(View.GONE);
    }

    public AddCustomServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.AddCustomServiceView);
        // uiType defaults to 1, and the text color defaults to hzwz_color_242424.
        type = attributes.getInt(R.styleable.AddCustomServiceView_uiType, 1);
        textColor = attributes.getColor(R.styleable.AddCustomServiceView_acs_textColor, context.getResources().getColor(R.color.hzwz_color_242424));
        text = attributes.getString(R.styleable.AddCustomServiceView_acs_text);
        backgroundResId = attributes.getResourceId(R.styleable.AddCustomServiceView_acs_background,0);
        contactType = attributes.getString(R.styleable.AddCustomServiceView_acs_contact_type);
        function = attributes.getString(R.styleable.AddCustomServiceView_acs_function);
        attributes.recycle();

        // For example, "Group_EnterCustomerService" maps to 6, which sends non-QR taps to
        // openWxUrl instead of the QQ quick action.
        if(!TextUtils.isEmpty(contactType)){
            switch (contactType){
                case "Group_EnterComprehensive":
                    groupType=1;
                    break;
                case "Group_EnterAdvertising":
                    groupType=2;
                    break;
                case "Group_EnterCore":
                    groupType=3;
                    break;
                case "Group_EnterCustomerService":
                    groupType=6;
                    break;
            }
        }
        // Runs last because it reads every field set above, groupType included.
        initView();
    }
}
