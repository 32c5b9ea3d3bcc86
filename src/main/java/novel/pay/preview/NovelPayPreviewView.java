package novel.pay.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import ad.feed.model.BeanProduct;
import ad.feed.model.BookInfo;
import ad.feed.model.ChapterInfo;
import ad.feed.model.BannerInfo;
import ad.feed.model.ChapterPage;

import java.util.ArrayList;
import java.util.List;

import ad.feed.model.BeanProduct;
import ad.feed.model.BookData;
import ad.feed.model.BookInfo;
import ad.feed.model.ChapterInfo;
import ad.feed.model.Product;

/**
 * 付费章节的购买面板：盖在未购买章节上，选择购买章数、充值档位，显示所需书豆与余额。
 * 只展示与选择，购买与充值结果由宿主（PagerCallback）和购买流程决定，这里不解锁任何章节。
 */
public class NovelPayPreviewView extends FrameLayout implements PayPopupCallback, PreviewMarker {

    /** 批量购买的章数档位，依次对应五个选项卡。 */
    public static final int[] BATCH_COUNTS = {1, 10, 20, 50, 100};

    /** 一个可购买的章节位置：type 为 1 时向后翻页，否则向前。 */
    public static class ChapterOption {
        public int chapterIndex;
        public int type;
    }

    /** 选中的一档充值：商品 id、商品说明（下单的 desc）与价格。 */
    public static class ChargeItem {
        public String id;
        public String chapterId;
        public String price;
    }

    /** 价格信息：cell0Price 为可购买的最多章数。 */
    public static class PriceInfo {
        public int cell0Price;
    }

    /** 面板头部的价格行：按章数算出需支付的书豆，并显示余额。 */
    public static class PriceHeader {
        public final TextView textView;
        public int unitPrice;
        public int balance;
        public int price;

        public PriceHeader(TextView textView) {
            this.textView = textView;
        }

        public void setPrice(int amount) {
            this.price = amount * unitPrice;
            refresh();
        }

        public void refresh() {
            if (textView != null) {
                textView.setText("需支付" + price + "书豆，余额" + balance + "书豆");
            }
        }
    }

    public final ViewGroup parentView;
    public final PagerCallback pagerCallback;
    public PayPanelListener panelListener;
    public PopupDismissListener mDismissListener;

    public View rootView;
    public View headerView;
    public ImageView backIcon;
    public TextView headerTitleView;
    public TextView titleContentView;
    public View container2;
    public View topDividerView;
    public TextView tipView;
    public TextView backupView;
    public TextView emptyView;
    public View previewView;
    public TextView bodyView;
    public View contentContainer;
    public TextView tab0View;
    public TextView tab1View;
    public TextView beanEditView2;
    public TextView topDivider;
    public TextView tab4View;
    public EditText amountEdit;
    public TextView cell1Container;
    public TextView accountHintView;
    public ImageView cell1TagIcon;
    public TextView cell2TextContainer;
    public TextView cell2Container;
    public TextView accountSumView;
    public TextView cell0TagText;
    public TextView cell0SelfRight;
    public CheckBox cell0CheckBox;
    public TextView checkBoxDescText;
    public TextView cell1TagText;
    public TextView cell1SelfRight;
    public View cell1BottomDivider;
    public View cell1Container2;
    public View cell1Container4;
    public View cell2Row;
    public ImageView cell2TagIcon;
    public TextView cell2HeaderView;
    public TextView cell3Text;
    public TextView cell3TagText;
    public TextView priceText;
    public TextView discountText;
    public TextView accountTitleView;
    public View footerView;
    public TextView footerContentView;
    public View bottomView;
    public TextView bottomContentView;
    public View buttonContainer;
    public TextView buyButton;
    public View buyButtonView;
    public TextView buyNowButton;
    public TextView referenceButton;
    public TextView purchaseButton;
    public TextView chargeButton;
    public TextView chapterFooter1;
    public View pageContainer;
    public final View[] columnViews = new View[3];
    public final View[] columnContainers = new View[3];
    public PriceHeader cell2HeaderText;

    public View mPayContentView;
    public View mFirstPanel;
    public View mSecondPanel;
    public View mTopPanel;
    public ViewGroup mContainerView;
    public boolean mFirstPanelSlideOut;
    public boolean mSecondPanelSlideOut;
    public Animation mSlideOutAnim;
    public Animation mFadeOutAnim;
    public Animation mContainerOutAnim;
    public Animation fadeAnimation;
    public Animation cell3Container2;
    public Animation cell3SelfLeft;

    public int amount;
    public int maxAmount;
    public int chapterFooter2;
    public boolean chapterFooter3;
    public boolean nightMode;
    public int selectedTab = -1;
    public int selectedOption = -1;
    public String source = "";
    public List<String> payChapters = new ArrayList<>();
    public PriceInfo priceInfo;
    public ChargeItem cell3TextContainer;
    public ChapterOption cell1Row;
    public ChapterOption cell2SelfRight;

    /** 宿主设置：自动开通会员后收起、打点来源、半章购买及其提示、购买类型、下载页的章节来源。 */
    public boolean autoDismiss;
    public String sourceTag;
    public boolean halfBuy;
    public String halfBuyTip;
    public String buyType;
    public boolean chapterCount = true;
    public String chapterSource;
    public int optionCount;

    /** 面板的购买方式与宿主给的购买信息（updatePreview 写入）。 */
    public BatchMode mode;
    public ChapterInfo.BuyInfo buyInfo;
    /** 宿主请来的充值商品（beanproduct），由 bindPreview 排进六个充值档位。 */
    public BeanProduct product;
    /** 充值档位上的商品，与 selectTab 的六个档位同序。 */
    public final List<Product> chargeProducts = new ArrayList<>();
    /** 宿主按输入章数请来的价格，由 refreshViews 应用。 */
    public BookData bookData;

    public NovelPayPreviewView(Context context, ViewGroup parentView, PagerCallback pagerCallback) {
        super(context);
        this.parentView = parentView;
        this.pagerCallback = pagerCallback;
        LayoutInflater.from(context).inflate(R.layout.novel_pay_preview_panel, this, true);
        initViews(this);
    }

    public final void initViews(View root) {
        rootView = root.findViewById(R.id.pay_preview_v_root);
        headerView = root.findViewById(R.id.pay_preview_v_header_view);
        backIcon = (ImageView) root.findViewById(R.id.pay_preview_v_back_icon);
        headerTitleView = (TextView) root.findViewById(R.id.pay_preview_v_header_title_view);
        titleContentView = (TextView) root.findViewById(R.id.pay_preview_v_title_content_view);
        container2 = root.findViewById(R.id.pay_preview_v_container_2);
        topDividerView = root.findViewById(R.id.pay_preview_v_top_divider_view);
        tipView = (TextView) root.findViewById(R.id.pay_preview_v_tip_view);
        backupView = (TextView) root.findViewById(R.id.pay_preview_v_backup_view);
        emptyView = (TextView) root.findViewById(R.id.pay_preview_v_empty_view);
        previewView = root.findViewById(R.id.pay_preview_v_preview_view);
        bodyView = (TextView) root.findViewById(R.id.pay_preview_v_body_view);
        contentContainer = root.findViewById(R.id.pay_preview_v_content_container);
        tab0View = (TextView) root.findViewById(R.id.pay_preview_v_tab_0_view);
        tab1View = (TextView) root.findViewById(R.id.pay_preview_v_tab_1_view);
        beanEditView2 = (TextView) root.findViewById(R.id.pay_preview_v_bean_edit_view_2);
        topDivider = (TextView) root.findViewById(R.id.pay_preview_v_top_divider);
        tab4View = (TextView) root.findViewById(R.id.pay_preview_v_tab_4_view);
        amountEdit = (EditText) root.findViewById(R.id.pay_preview_v_amount_edit);
        cell1Container = (TextView) root.findViewById(R.id.pay_preview_v_cell_1_container);
        accountHintView = (TextView) root.findViewById(R.id.pay_preview_v_account_hint_view);
        cell1TagIcon = (ImageView) root.findViewById(R.id.pay_preview_v_cell_1_tag_icon);
        cell2TextContainer = (TextView) root.findViewById(R.id.pay_preview_v_cell_2_text_container);
        cell2Container = (TextView) root.findViewById(R.id.pay_preview_v_cell_2_container);
        accountSumView = (TextView) root.findViewById(R.id.pay_preview_v_account_sum_view);
        cell0TagText = (TextView) root.findViewById(R.id.pay_preview_v_cell_0_tag_text);
        cell0SelfRight = (TextView) root.findViewById(R.id.pay_preview_v_cell_0_self_right);
        cell0CheckBox = (CheckBox) root.findViewById(R.id.pay_preview_v_cell_0_check_box);
        checkBoxDescText = (TextView) root.findViewById(R.id.pay_preview_v_check_box_desc_text);
        cell1TagText = (TextView) root.findViewById(R.id.pay_preview_v_cell_1_tag_text);
        cell1SelfRight = (TextView) root.findViewById(R.id.pay_preview_v_cell_1_self_right);
        cell1BottomDivider = root.findViewById(R.id.pay_preview_v_cell_1_bottom_divider);
        cell1Container2 = root.findViewById(R.id.pay_preview_v_cell_1_container_2);
        cell1Container4 = root.findViewById(R.id.pay_preview_v_cell_1_container_4);
        cell2Row = root.findViewById(R.id.pay_preview_v_cell_2_row);
        cell2TagIcon = (ImageView) root.findViewById(R.id.pay_preview_v_cell_2_tag_icon);
        cell2HeaderView = (TextView) root.findViewById(R.id.pay_preview_v_cell_2_header_view);
        cell3Text = (TextView) root.findViewById(R.id.pay_preview_v_cell_3_text);
        cell3TagText = (TextView) root.findViewById(R.id.pay_preview_v_cell_3_tag_text);
        priceText = (TextView) root.findViewById(R.id.pay_preview_v_price_text);
        discountText = (TextView) root.findViewById(R.id.pay_preview_v_discount_text);
        accountTitleView = (TextView) root.findViewById(R.id.pay_preview_v_account_title_view);
        footerView = root.findViewById(R.id.pay_preview_v_footer_view);
        footerContentView = (TextView) root.findViewById(R.id.pay_preview_v_footer_content_view);
        bottomView = root.findViewById(R.id.pay_preview_v_bottom_view);
        bottomContentView = (TextView) root.findViewById(R.id.pay_preview_v_bottom_content_view);
        buttonContainer = root.findViewById(R.id.pay_preview_v_button_container);
        buyButton = (TextView) root.findViewById(R.id.pay_preview_v_buy_button);
        buyButtonView = root.findViewById(R.id.pay_preview_v_buy_button_view);
        buyNowButton = (TextView) root.findViewById(R.id.pay_preview_v_buy_now_button);
        referenceButton = (TextView) root.findViewById(R.id.pay_preview_v_reference_button);
        purchaseButton = (TextView) root.findViewById(R.id.pay_preview_v_purchase_button);
        chargeButton = (TextView) root.findViewById(R.id.pay_preview_v_charge_button);
        chapterFooter1 = (TextView) root.findViewById(R.id.pay_preview_v_chapter_footer_1);
        pageContainer = root.findViewById(R.id.pay_preview_v_page_container);
        columnViews[0] = root.findViewById(R.id.pay_preview_v_column_0);
        columnContainers[0] = root.findViewById(R.id.pay_preview_v_column_box_0);
        columnViews[1] = root.findViewById(R.id.pay_preview_v_column_1);
        columnContainers[1] = root.findViewById(R.id.pay_preview_v_column_box_1);
        columnViews[2] = root.findViewById(R.id.pay_preview_v_column_2);
        columnContainers[2] = root.findViewById(R.id.pay_preview_v_column_box_2);
        cell2HeaderText = new PriceHeader(cell2HeaderView);
        buyButton.setText("购买所选章节");
        chargeButton.setText("充值并购买");
        int[] counts = BATCH_COUNTS;
        TextView[] tabs = {tab0View, tab1View, beanEditView2, topDivider, tab4View};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(counts[i] + "章");
        }
        mTopPanel = headerView;
        mFirstPanel = previewView;
        mSecondPanel = footerView;
        mPayContentView = rootView;
        mContainerView = this;
        mFadeOutAnim = new AlphaAnimation(1f, 0f);
        mFadeOutAnim.setDuration(200);
        mFadeOutAnim.setAnimationListener(new PayViewAnimationListener(this));
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(200);
        fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
        mSlideOutAnim = slideOut();
        mContainerOutAnim = new AlphaAnimation(1f, 0f);
        mContainerOutAnim.setDuration(200);
        cell3Container2 = slideOut();
        cell3SelfLeft = new AlphaAnimation(1f, 0f);
        cell3SelfLeft.setDuration(200);
        // the six charge options, the charge button and the charge-and-buy button
        PayOptionClickListener optionListener = new PayOptionClickListener(this);
        for (View option : chargeOptions()) {
            option.setOnClickListener(optionListener);
        }
        chargeButton.setOnClickListener(optionListener);
        purchaseButton.setOnClickListener(optionListener);
        // the five batch tabs and the buy button
        for (View v : new View[] {tab0View, tab1View, beanEditView2, topDivider, tab4View, buyButton}) v.setOnClickListener(new BuyButtonClickListener(this));
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        previewView.setOnTouchListener(new PayPreviewTouchListener(this));
        headerView.setOnTouchListener(new MoveTouchListener(this));
        footerView.setOnTouchListener(new MoveTouchListener2(this));
        // 各行的标签与右侧文字等宽对齐，在布局完成后进行
        post(new MinWidthUpdater(this));
        post(new ButtonWidthRunnable(this));
        post(new ButtonWidthSyncTask(this));
        post(new MinWidthRunnable(this));
        post(new MinWidthRunnable2(this));
        post(new PreviewWidthTask(this));
        post(new SetMinWidthTask(this));
        post(new PopupTopMinWidthTask(this));
        post(new PopupHeaderMinWidthTask(this));
        post(new PopupContentMinWidthTask(this));
        post(new PopupFooterMinWidthTask(this));
        post(new PopupBottomMinWidthTask(this));
        for (int i = 0; i < columnViews.length; i++) {
            post(new ColumnWidthSyncTask(this, i));
        }
    }

    private static Animation slideOut() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        return animation;
    }

    /** 收起面板：淡出后由 PayViewAnimationListener 隐藏各部分并移除面板。 */
    public void scheduleDismiss() {
        post(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    rootView.startAnimation(mFadeOutAnim);
                }
            }
        });
    }

    public void onPanelHidden() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void hideAccountInfo() {
        applyAccountState(this, false);
    }

    public static void applyAccountState(NovelPayPreviewView view, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.accountTitleView.setVisibility(visibility);
        view.accountHintView.setVisibility(visibility);
        view.accountSumView.setVisibility(visibility);
    }

    public static void setCellVisible(NovelPayPreviewView view, boolean visible) {
        applyAccountState(view, visible);
    }

    /** 选中的章数写到 textView，按需支付与余额决定购买按钮是直接购买还是先充值。 */
    public static void cell0Text(NovelPayPreviewView view, TextView textView) {
        textView.setText(view.amount + "章");
        view.buyButton.setEnabled(true);
        view.buyButton.setText(view.cell2HeaderText.price <= view.cell2HeaderText.balance ? "购买所选章节" : "充值并购买");
    }

    public static void clearCell0Text(NovelPayPreviewView view, TextView textView) {
        textView.setText("");
        view.buyButton.setEnabled(false);
    }

    public static void setPriceText(NovelPayPreviewView view, String text) {
        view.priceText.setText(text);
    }

    public static void setDiscountText(NovelPayPreviewView view, String text) {
        view.discountText.setText(text);
        view.discountText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void logDesc(NovelPayPreviewView view, int maxAmount) {
        Toast.makeText(view.getContext(), "最多可购买" + maxAmount + "章", Toast.LENGTH_SHORT).show();
    }

    public static void setAmount(NovelPayPreviewView view, int amount) {
        view.amount = amount;
    }

    public static int getAmount(NovelPayPreviewView view) {
        return view.amount;
    }

    public static int getMaxAmount(NovelPayPreviewView view) {
        return view.maxAmount;
    }

    /** 五个章数选项卡：选中一档，把章数（不超过可购买的最多章数）填入输入框。 */
    public static void switchTab(NovelPayPreviewView view, int index) {
        TextView[] tabs = {view.tab0View, view.tab1View, view.beanEditView2, view.topDivider, view.tab4View};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        view.selectedTab = index;
        int count = BATCH_COUNTS[index];
        if (view.priceInfo != null && view.priceInfo.cell0Price > 0 && count > view.priceInfo.cell0Price) {
            count = view.priceInfo.cell0Price;
        }
        view.amountEdit.setText(String.valueOf(count));
    }

    /** 六个充值档位：选中一档。 */
    public static void selectTab(NovelPayPreviewView view, int index) {
        View[] options = {view.cell1Container, view.accountHintView, view.cell1TagIcon, view.cell2TextContainer,
                view.cell2Container, view.accountSumView};
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == index);
        }
        view.selectedOption = index;
        // 选中的档位有商品时，它就是充值购买要下单的那一档
        if (index >= 0 && index < view.chargeProducts.size()) {
            Product p = view.chargeProducts.get(index);
            ChargeItem item = new ChargeItem();
            item.id = p.id;
            item.chapterId = p.desc;
            item.price = p.price;
            view.cell3TextContainer = item;
        } else {
            // 没有商品的档位不下单
            view.cell3TextContainer = null;
        }
    }

    /** 六个充值档位，与 selectTab 同序。 */
    private View[] chargeOptions() {
        return new View[]{cell1Container, accountHintView, cell1TagIcon, cell2TextContainer, cell2Container, accountSumView};
    }

    /**
     * 按购买方式写入宿主的购买信息：每章书豆、所需与余额、自动购买说明、账户与折扣明细。批量与半屏购买随即
     * 显示面板（宿主设了 halfBuy 时带半章提示）；折扣方式只写入，由调用方显示。
     */
    public void updatePreview(BatchMode mode, ChapterInfo.BuyInfo buyInfo) {
        this.mode = mode;
        this.buyInfo = buyInfo;
        if (buyInfo != null) {
            // needPayBeans 是还差的书豆，所以余额是价格减去差额
            cell2HeaderText.unitPrice = buyInfo.costBeans;
            cell2HeaderText.balance = Math.max(0, buyInfo.costBeans - buyInfo.needPayBeans);
            cell2HeaderText.setPrice(amount);
            if (!TextUtils.isEmpty(buyInfo.needPayText)) {
                setPriceText(this, buyInfo.needPayText);
            }
            if (!TextUtils.isEmpty(buyInfo.autoBuyText)) {
                checkBoxDescText.setText(buyInfo.autoBuyText);
            }
            buyButton.setText(buyInfo.affordable == 1 ? "购买所选章节" : "充值并购买");
            if (buyInfo.account != null) {
                accountTitleView.setText(buyInfo.account.title);
                footerContentView.setText(buyInfo.account.hint);
            }
            bindDiscount(buyInfo.discount);
        }
        if (mode == BatchMode.DISCOUNT) {
            return;
        }
        if (halfBuy) {
            showHalfBuy();
        } else {
            show();
        }
    }

    /**
     * 按章节页（chapterPage 应答）写入面板：页标题进标题行，各章标题进 payChapters；首章的折扣、所需书豆、
     * 能否直接购买与省钱说明按 updatePreview 的方式显示。没有章节时只写标题。
     */
    public void bindChapters(ChapterPage page, BatchMode mode) {
        payChapters.clear();
        if (!TextUtils.isEmpty(page.title)) {
            titleContentView.setText(page.title);
        }
        ChapterInfo.BuyInfo info = new ChapterInfo.BuyInfo();
        ChapterPage.ChapterItem first = null;
        if (page.chapters != null) {
            for (ChapterPage.ChapterItem item : page.chapters) {
                if (item == null) {
                    continue;
                }
                if (first == null) {
                    first = item;
                }
                payChapters.add(item.chapterTitle);
            }
        }
        if (first != null) {
            info.discount = first.discount;
            info.needPayBeans = first.needPayChargeBeans;
            info.affordable = first.affordable;
            info.needPayText = first.saveMoneyText;
        }
        updatePreview(mode, info);
        bindBanner(page.banner);
        if (first != null && !TextUtils.isEmpty(first.buyBtnText)) {
            buyButton.setText(first.buyBtnText);
        }
    }

    /** 章节页带的会员横幅，加在面板的账户栏下；没有横幅时为 null。 */
    public PayBannerView banner;

    /** 换一页时先收起旧横幅；新页带横幅（status 不为 1）时装上。 */
    private void bindBanner(BannerInfo info) {
        if (banner != null) {
            banner.hideBanner();
            banner = null;
        }
        if (info == null || !(footerView instanceof ViewGroup)) {
            return;
        }
        banner = new PayBannerView((ViewGroup) footerView, info, this);
        if (banner.rootView != null) {
            ((ViewGroup) footerView).addView(banner.rootView);
        }
    }

    public static PayBannerView getBanner(NovelPayPreviewView view) {
        return view.banner;
    }

    /** 折扣明细：标题进折扣行，各行明细、合计与全本节省依次写在正文里；没有折扣时清空。 */
    private void bindDiscount(BookInfo discount) {
        if (discount == null) {
            setDiscountText(this, "");
            bodyView.setText("");
            return;
        }
        setDiscountText(this, discount.title);
        StringBuilder text = new StringBuilder();
        if (discount.details != null) {
            for (String[] row : discount.details) {
                if (row == null) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(TextUtils.join(" ", row));
            }
        }
        if (discount.sumUp != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(discount.sumUp.description).append(' ').append(discount.sumUp.value);
        }
        if (discount.saveAll != null && !TextUtils.isEmpty(discount.saveAll.description)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(discount.saveAll.description);
        }
        bodyView.setText(text);
    }

    /**
     * 把充值商品（product）排进六个充值档位：没有商品的档位收起，标了默认的那档（没有就第一档）选中。
     * count 是这次要补的书豆，写在价格行；还差书豆的说明与充值按钮文字取自商品应答。
     */
    public void bindPreview(int count) {
        chargeProducts.clear();
        cell3TextContainer = null;
        List<Product> products = product != null ? product.products : null;
        View[] options = chargeOptions();
        int selected = -1;
        for (int i = 0; i < options.length; i++) {
            Product p = products != null && i < products.size() ? products.get(i) : null;
            options[i].setVisibility(p != null ? View.VISIBLE : View.GONE);
            if (p == null) {
                continue;
            }
            chargeProducts.add(p);
            if (options[i] instanceof TextView) {
                ((TextView) options[i]).setText(TextUtils.isEmpty(p.desc) ? p.price : p.desc);
            }
            if (selected < 0 && "1".equals(p.isInitDefault)) {
                selected = chargeProducts.size() - 1;
            }
        }
        if (product != null) {
            setPriceText(this, String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), count));
            if (!TextUtils.isEmpty(product.shortBeansText)) {
                tipView.setText(product.shortBeansText);
                tipView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(product.chargeText)) {
                chargeButton.setText(product.chargeText);
            }
        }
        if (selected < 0 && !chargeProducts.isEmpty()) {
            selected = 0;
        }
        if (selected >= 0) {
            selectTab(this, selected);
        }
    }

    /**
     * 应用按输入章数请来的价格（bookData）：只认章数与当前输入相同的应答（用户已改了章数的旧应答不用）。
     * 写入所需书豆、购买按钮与折扣行；optionCount 记下应用了的章数，没应用为 0。
     */
    public void refreshViews() {
        optionCount = 0;
        if (bookData == null || amount == 0 || bookData.totalCount != amount) {
            return;
        }
        optionCount = bookData.totalCount;
        // pageIndex 是这些章需支付的书豆，pageCount 为 1 时余额够直接购买，publisher 是按钮文字
        cell2HeaderText.price = bookData.pageIndex;
        cell2HeaderText.refresh();
        buyButton.setEnabled(true);
        if (!TextUtils.isEmpty(bookData.publisher)) {
            buyButton.setText(bookData.publisher);
        } else {
            buyButton.setText(bookData.pageCount == 1 ? "购买所选章节" : "充值并购买");
        }
        setDiscountText(this, bookData.bookInfo != null ? bookData.bookInfo.title : "");
    }

    /** 省钱说明写在按钮上方；空时收起。 */
    public void showOptions(String text) {
        bottomContentView.setText(text);
        bottomContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static Context getContext(NovelPayPreviewView view) {
        return view.getContext();
    }

    public static boolean isNightMode(NovelPayPreviewView view) {
        return view.nightMode;
    }

    public static boolean chapterFooter3(NovelPayPreviewView view) {
        return view.chapterFooter3;
    }

    public static boolean isChapterFooter3(NovelPayPreviewView view) {
        return view.chapterFooter3;
    }

    public static int chapterFooter2(NovelPayPreviewView view) {
        return view.chapterFooter2;
    }

    public static PagerCallback discountLineDescViews(NovelPayPreviewView view) {
        return view.pagerCallback;
    }

    public static String getCell2TagContainer2(NovelPayPreviewView view) {
        return view.source;
    }

    public static List<String> getPayChapters(NovelPayPreviewView view) {
        return view.payChapters;
    }

    public static PriceInfo getPriceInfo(NovelPayPreviewView view) {
        return view.priceInfo;
    }

    public static ChargeItem getCell3TextContainer(NovelPayPreviewView view) {
        return view.cell3TextContainer;
    }

    public static ChapterOption cell1Row(NovelPayPreviewView view) {
        return view.cell1Row;
    }

    public static ChapterOption cell2SelfRight(NovelPayPreviewView view) {
        return view.cell2SelfRight;
    }

    public static PriceHeader cell2HeaderText(NovelPayPreviewView view) {
        return view.cell2HeaderText;
    }

    public static Animation getFadeAnimation(NovelPayPreviewView view) {
        return view.fadeAnimation;
    }

    public static Animation cell3Container2(NovelPayPreviewView view) {
        return view.cell3Container2;
    }

    public static Animation cell3SelfLeft(NovelPayPreviewView view) {
        return view.cell3SelfLeft;
    }

    public static View[] getColumnViews(NovelPayPreviewView view) {
        return view.columnViews;
    }

    public static View[] getColumnContainers(NovelPayPreviewView view) {
        return view.columnContainers;
    }

    public static TextView accountTitleView(NovelPayPreviewView view) {
        return view.accountTitleView;
    }

    public static TextView beanEditView2(NovelPayPreviewView view) {
        return view.beanEditView2;
    }

    public static CheckBox cell0CheckBox(NovelPayPreviewView view) {
        return view.cell0CheckBox;
    }

    public static TextView cell0SelfRight(NovelPayPreviewView view) {
        return view.cell0SelfRight;
    }

    public static TextView cell0TagText(NovelPayPreviewView view) {
        return view.cell0TagText;
    }

    public static View cell1BottomDivider(NovelPayPreviewView view) {
        return view.cell1BottomDivider;
    }

    public static View cell1Container2(NovelPayPreviewView view) {
        return view.cell1Container2;
    }

    public static View cell1Container4(NovelPayPreviewView view) {
        return view.cell1Container4;
    }

    public static TextView cell1TagText(NovelPayPreviewView view) {
        return view.cell1TagText;
    }

    public static View cell2Row(NovelPayPreviewView view) {
        return view.cell2Row;
    }

    public static TextView cell3Text(NovelPayPreviewView view) {
        return view.cell3Text;
    }

    public static TextView getCell3Text(NovelPayPreviewView view) {
        return view.cell3Text;
    }

    public static TextView cell3TagText(NovelPayPreviewView view) {
        return view.cell3TagText;
    }

    public static TextView checkBoxDescText(NovelPayPreviewView view) {
        return view.checkBoxDescText;
    }

    public static TextView getAccountHintView(NovelPayPreviewView view) {
        return view.accountHintView;
    }

    public static TextView getAccountSumView(NovelPayPreviewView view) {
        return view.accountSumView;
    }

    public static ImageView getBackIcon(NovelPayPreviewView view) {
        return view.backIcon;
    }

    public static TextView getBackupView(NovelPayPreviewView view) {
        return view.backupView;
    }

    public static TextView getBodyView(NovelPayPreviewView view) {
        return view.bodyView;
    }

    public static TextView getBottomContentView(NovelPayPreviewView view) {
        return view.bottomContentView;
    }

    public static View getBottomView(NovelPayPreviewView view) {
        return view.bottomView;
    }

    public static View getButtonContainer(NovelPayPreviewView view) {
        return view.buttonContainer;
    }

    public static TextView getBuyButton(NovelPayPreviewView view) {
        return view.buyButton;
    }

    public static View getBuyButtonView(NovelPayPreviewView view) {
        return view.buyButtonView;
    }

    public static TextView getBuyNowButton(NovelPayPreviewView view) {
        return view.buyNowButton;
    }

    public static TextView getCell1Container(NovelPayPreviewView view) {
        return view.cell1Container;
    }

    public static TextView getCell1SelfRight(NovelPayPreviewView view) {
        return view.cell1SelfRight;
    }

    public static ImageView getCell1TagIcon(NovelPayPreviewView view) {
        return view.cell1TagIcon;
    }

    public static TextView getCell1TagText(NovelPayPreviewView view) {
        return view.cell1TagText;
    }

    public static TextView getCell2Container(NovelPayPreviewView view) {
        return view.cell2Container;
    }

    public static ImageView getCell2TagIcon(NovelPayPreviewView view) {
        return view.cell2TagIcon;
    }

    public static TextView getCell2TextContainer(NovelPayPreviewView view) {
        return view.cell2TextContainer;
    }

    public static TextView getChapterFooter1(NovelPayPreviewView view) {
        return view.chapterFooter1;
    }

    public static TextView getChargeButton(NovelPayPreviewView view) {
        return view.chargeButton;
    }

    public static View getContainer2(NovelPayPreviewView view) {
        return view.container2;
    }

    public static View getContentContainer(NovelPayPreviewView view) {
        return view.contentContainer;
    }

    public static TextView getEmptyView(NovelPayPreviewView view) {
        return view.emptyView;
    }

    public static TextView getFooterContentView(NovelPayPreviewView view) {
        return view.footerContentView;
    }

    public static View getFooterView(NovelPayPreviewView view) {
        return view.footerView;
    }

    public static TextView getHeaderTitleView(NovelPayPreviewView view) {
        return view.headerTitleView;
    }

    public static View getHeaderView(NovelPayPreviewView view) {
        return view.headerView;
    }

    public static View getPageContainer(NovelPayPreviewView view) {
        return view.pageContainer;
    }

    public static View getPreviewView(NovelPayPreviewView view) {
        return view.previewView;
    }

    public static TextView getPurchaseButton(NovelPayPreviewView view) {
        return view.purchaseButton;
    }

    public static TextView getReferenceButton(NovelPayPreviewView view) {
        return view.referenceButton;
    }

    public static View getRootView(NovelPayPreviewView view) {
        return view.rootView;
    }

    public static TextView getTab0View(NovelPayPreviewView view) {
        return view.tab0View;
    }

    public static TextView getTab1View(NovelPayPreviewView view) {
        return view.tab1View;
    }

    public static TextView getTab4View(NovelPayPreviewView view) {
        return view.tab4View;
    }

    public static TextView getTipView(NovelPayPreviewView view) {
        return view.tipView;
    }

    public static TextView getTitleContentView(NovelPayPreviewView view) {
        return view.titleContentView;
    }

    public static TextView getTopDivider(NovelPayPreviewView view) {
        return view.topDivider;
    }

    public static View getTopDividerView(NovelPayPreviewView view) {
        return view.topDividerView;
    }
    /** 把面板盖在宿主视图上（已显示则不重复添加）。 */
    public void show() {
        if (getParent() == null && parentView != null) {
            parentView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // the chapter panel asks its host for the purchase detail
            if (pagerCallback != null && mode != BatchMode.HALFBUY) {
                pagerCallback.onStart();
            }
        }
        // the half-screen charge panel (also when the chapter panel turns into it) asks its host
        // for the charge products until it has them
        if (pagerCallback != null && mode == BatchMode.HALFBUY && chargeProducts.isEmpty()) {
            pagerCallback.onStop();
        }
        previewView.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
        applyAccountState(this, true);
    }

    public void showPanel() {
        show();
    }

    /** 半章购买：显示半章提示后打开面板。 */
    public void showHalfBuy() {
        halfBuy = true;
        if (!TextUtils.isEmpty(halfBuyTip)) {
            tipView.setText(halfBuyTip);
            tipView.setVisibility(View.VISIBLE);
        }
        show();
    }

    /** 购买完成后先收起面板内容（预览与购买按钮），随后由 scheduleDismiss 淡出整个面板。 */
    public void hideContent() {
        previewView.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        applyAccountState(this, false);
    }

    /** 选中的购买章数（未选为 0）。 */
    public int getSelectedIndex() {
        return amount;
    }
}
