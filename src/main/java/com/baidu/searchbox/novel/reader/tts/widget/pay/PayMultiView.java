/*
 * Renders a multi-chapter purchase panel of five fixed cells. The first cells show preset chapter
 * bundles from a ChapterPage, and the cell right after the last preset holds a custom
 * chapter-count input. bindData lays out and fills the cells, then hands off to selectChapter,
 * which restyles every cell through applyThemeColors and the per-cell applyCellNStyle methods and
 * updates the bean totals, the submit button and the tracking events. Clicks, text changes and
 * posted tasks are handled by helper listener objects that receive this view and reach its state
 * through its public fields and the static forwarders at the end. Shared state such as
 * selectedIndex, selectedItem, selectedCount, pendingCount and the active tag views ties these
 * calls together. bindSubmitButton must run before non-empty data is bound, because
 * applyThemeColors, reached from bindData, uses the submit button without a null check.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;

import app.reader.bridge.ReadRecord;
import ad.feed.model.BeanTextBundle;
import ad.feed.model.BookData;
import ad.feed.model.BookInfo;
import ad.feed.model.ChapterInfo;
import ad.feed.model.ChapterPage;
import app.reader.playback.ReaderPlayer;
import app.novel.reader.tts.pay.listeners.AdManager;
import app.novel.reader.tts.pay.listeners.MultiViewMinWidthRunnable;
import app.novel.reader.tts.pay.listeners.MultiViewWidthApplier;
import app.novel.reader.tts.pay.listeners.MultiViewWidthRefresher;
import app.novel.reader.tts.pay.listeners.PayMultiMinWidthTask;
import app.novel.reader.tts.pay.listeners.MultiViewWidthSyncTask;
import app.novel.reader.tts.pay.listeners.MultiViewWidthUpdater;
import app.novel.reader.tts.pay.listeners.PayMultiButtonListener;
import app.novel.reader.tts.pay.listeners.PayMultiClickForwarder;
import app.novel.reader.tts.pay.listeners.PayMultiTextWatcher;
import app.novel.reader.tts.pay.listeners.PayMultiViewBuyClickListener;
import app.reader.tts.TtsReaderTracker;
import app.novel.offline.HttpResponseHelper;
import novel.pay.preview.BatchMode;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.PagerCallback;

import java.util.List;

/**
 * A LinearLayout that inflates its own content in the constructor and wires five cells to one
 * shared click listener. The helper objects built in the constructor and in bindData are given
 * this instance.
 */
public class PayMultiView extends LinearLayout {
    /**
     * Host passed to initPayView. It is cast to ViewGroup for every NovelPayPreviewView this class
     * creates, so it must be a ViewGroup or null.
     */
    public View parentView;
    /**
     * Supplied by bindSubmitButton rather than found in the inflated layout. applyThemeColors and
     * refreshPayState use it without a null check, so it has to be bound before either of them
     * runs.
     */
    public Button submitButton;
    /**
     * Stored by bindSubmitButton and read in this class only through getLoadingView.
     */
    public LoadingView loadingView;

    /**
     * The five cells are numbered 0 to 4, and each cellN field of one index belongs to the same
     * cell. cellNText shows a preset title; when the cell is the custom one, showInputCell hides
     * it and shows the detail row instead.
     */
    public TextView cell0Text;
    public TextView cell1Text;
    public TextView cell2Text;
    public TextView cell3Text;
    public TextView cell4Text;

    /**
     * Per-cell save-money labels. bindCellText fills them from the chapter item's saveMoneyText or
     * hides them when that text is empty.
     */
    public TextView cell0VipText;
    public TextView cell1VipText;
    public TextView cell2VipText;
    public TextView cell3VipText;
    public TextView cell4VipText;

    /**
     * Per-cell secondary labels. convertPbToBookText writes them, and applyVipColors recolors them
     * with GC4.
     */
    public TextView cell0VipSelfText;
    public TextView cell1VipSelfText;
    public TextView cell2VipSelfText;
    public TextView cell3VipSelfText;
    public TextView cell4VipSelfText;

    /**
     * Clickable roots of the cells, all sharing clickListener. Their backgrounds switch between
     * the unselected drawables set by applyThemeColors and the selected drawables set by
     * applyCellNStyle.
     */
    public View cell0Container;
    public View cell1Container;
    public View cell2Container;
    public View cell3Container;
    public View cell4Container;

    public View cell0TextContainer;
    public View cell1TextContainer;
    public View cell2TextContainer;
    public View cell3TextContainer;
    public View cell4TextContainer;

    /**
     * Custom-count rows holding the left label, the input and the right label. showInputCell shows
     * one of them, and bindData and selectChapter hide them again.
     */
    public View cell0Detail;
    public View cell1Detail;
    public View cell2Detail;
    public View cell3Detail;
    public View cell4Detail;

    /**
     * Labels on both sides of each custom-count input. They get GC1 in applyThemeColors and
     * highlight colors in applyCellNStyle.
     */
    public TextView cell0SelfLeftText;
    public TextView cell0SelfRightText;
    public TextView cell1SelfLeftText;
    public TextView cell1SelfRightText;
    public TextView cell2SelfLeftText;
    public TextView cell2SelfRightText;
    public TextView cell3SelfLeftText;
    public TextView cell3SelfRightText;
    public TextView cell4SelfLeftText;
    public TextView cell4SelfRightText;

    /**
     * Custom-count inputs. Only the input of the cell last opened by showInputCell has
     * inputWatcher attached, and selectChapter detaches it from cells 1 to 4 before reselecting.
     */
    public EditText cell0SelfInput;
    public EditText cell1SelfInput;
    public EditText cell2SelfInput;
    public EditText cell3SelfInput;
    public EditText cell4SelfInput;

    /**
     * Tag badge views per cell. bindData fills them from each chapter's tagInfo, and a container
     * is made visible only when all five of that tagInfo's strings are non-empty.
     */
    public NovelContainerImageView cell0TagIcon;
    public NovelContainerImageView cell1TagIcon;
    public NovelContainerImageView cell2TagIcon;
    public NovelContainerImageView cell3TagIcon;
    public NovelContainerImageView cell4TagIcon;

    public TextView cell0TagText;
    public TextView cell1TagText;
    public TextView cell2TagText;
    public TextView cell3TagText;
    public TextView cell4TagText;

    public View cell0TagContainer;
    public View cell1TagContainer;
    public View cell2TagContainer;
    public View cell3TagContainer;
    public View cell4TagContainer;

    /**
     * Total line, built as the price info title followed by the formatted total-count string.
     */
    public TextView totalPriceText;
    /**
     * Line for the bean total or the affordable text. selfChargeText beside it carries the
     * recharge amount and is hidden when nothing needs recharging.
     */
    public TextView selfTotalText;
    public TextView selfChargeText;

    /**
     * Holder of the bean lines. It is made visible when a preset is selected and by
     * updateSubmitText.
     */
    public LinearLayout beanArea;

    /**
     * Set from outside by setBonusArrowView rather than found in this layout.
     */
    public ImageView bonusArrowView;
    public ImageView couponArrowView;

    /**
     * Coupon tip and arrow. Both share one PayMultiViewBuyClickListener and are toggled between
     * VISIBLE and INVISIBLE.
     */
    public TextView couponTipText;

    /**
     * Pay info for the custom count, written only through setCurrentPayInfo. refreshPayState uses
     * it only when its totalCount equals selectedCount, and getNeedPayBeans falls back to its
     * pageSize when no preset is selected.
     */
    public BookData currentPayInfo;
    /**
     * Last ChapterPage given to bindData or setCurrentPriceInfo. Its title and pageNum feed every
     * total and bean text, so the update methods need it to be non-null.
     */
    public ChapterPage currentPriceInfo;
    /**
     * Chapter item of the selected preset cell. It is null while the custom cell is selected,
     * because selectChapter clears it before choosing.
     */
    public ChapterPage.ChapterItem selectedItem;
    public ReadRecord bonusInfo;
    /**
     * Buy info passed to initPayView and handed to the preview view by startPurchase in HALFBUY
     * mode.
     */
    public ChapterInfo.BuyInfo payListener;
    /**
     * presenter and pagerCallback point to the same AdManager built in the constructor. bindData
     * notifies presenter of a restored custom count, and pagerCallback is passed to every preview
     * view.
     */
    public PagerCallback presenter;
    public PagerCallback pagerCallback;

    /**
     * One listener instance shared by all five cell containers and, once bound, the submit button.
     */
    public OnClickListener clickListener;
    /**
     * Stored by setPayListener and exposed through getItemClickListener. It is not attached to any
     * view in this class.
     */
    public OnClickListener itemClickListener;

    /**
     * Index of the selected cell, -1 before the first selection. selectChapter and showInputCell
     * write it, and bindData reselects it on rebind, falling back to cell 0 while it is negative.
     */
    public int selectedIndex = -1;
    /**
     * Custom count to restore when bindData runs again, -1 for none. It is restored only when 0 <=
     * pendingCount < totalCount of the new price info.
     */
    public int pendingCount = -1;
    /**
     * Custom count in effect. selectChapter resets it to 0 whenever a preset is picked, and
     * refreshPayState does nothing while it is 0 or differs from currentPayInfo.totalCount.
     */
    public int selectedCount;
    /**
     * Book id from initPayView, read through getBookId.
     */
    public long bookId;
    /**
     * The buy type the multi-chapter purchase runs under ("all" once a purchase starts).
     */
    public String payType;

    /**
     * Preview view created by initPayView, or created lazily by startPurchase when initPayView has
     * not run.
     */
    public NovelPayPreviewView payDialog;

    /**
     * Tag views of the cell last opened by showInputCell. refreshPayState puts the pay info's tag
     * into them, and clearSelection hides the container; they stay null until an input cell is
     * opened.
     */
    public View activeTagContainer;
    public NovelContainerImageView activeTagIcon;
    public TextView activeTagText;
    /**
     * Single watcher moved between custom-count inputs by showInputCell and selectChapter.
     */
    public TextWatcher inputWatcher;

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public PayMultiView(Context context) {
        this(context, null, 0);
    }

    public PayMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this LinearLayout before initViews, because every findViewById
     * there looks up the inflated children. The listeners are built after initViews because the
     * containers must already be non-null to receive setOnClickListener.
     */
    public PayMultiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_multi_layout, this);
        initViews();

        // One AdManager serves as both pagerCallback and presenter, so the preview views and
        // bindData's onPageSelected call reach the same object.
        pagerCallback = new AdManager(this);
        presenter = pagerCallback;
        inputWatcher = new PayMultiTextWatcher(this);
        clickListener = new PayMultiButtonListener(this);
        // All five cells share this listener, and bindSubmitButton later gives it to the submit
        // button too.
        cell0Container.setOnClickListener(clickListener);

        cell1Container.setOnClickListener(clickListener);
        cell2Container.setOnClickListener(clickListener);
        cell3Container.setOnClickListener(clickListener);
        cell4Container.setOnClickListener(clickListener);

        // The coupon tip text and its arrow share one listener, so a tap on either one reaches the
        // same handler.
        PayMultiViewBuyClickListener buyClickListener = new PayMultiViewBuyClickListener(this);
        couponTipText.setOnClickListener(buyClickListener);
        couponArrowView.setOnClickListener(buyClickListener);
    }

    /**
     * Looks up every cell view by id. findViewById returns null for an id missing from the layout,
     * which is why most later code checks for null, though applyThemeColors and refreshPayState do
     * not.
     */
    public final void initViews() {
        cell0Container = this.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        cell0TextContainer = this.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        cell0Text = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cell0VipText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0Detail = this.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cell0SelfLeftText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cell0SelfRightText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cell0VipSelfText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        cell0SelfInput = (EditText)this.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        cell0TagText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cell0TagIcon = (NovelContainerImageView)this.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cell0TagContainer = this.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        cell1Container = this.findViewById(R.id.rl_buy_muti_chapter_cell_1);
        cell1TextContainer = this.findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        cell1Text = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        cell1VipText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        cell1Detail = this.findViewById(R.id.ll_buy_muti_chapters_cell_1);
        cell1SelfLeftText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        cell1SelfRightText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        cell1VipSelfText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        cell1SelfInput = (EditText)this.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        cell1TagText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        cell1TagIcon = (NovelContainerImageView)this.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        cell1TagContainer = this.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        cell2Container = this.findViewById(R.id.rl_buy_muti_chapter_cell_2);
        cell2TextContainer = this.findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        cell2Text = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        cell2VipText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        cell2Detail = this.findViewById(R.id.ll_buy_muti_chapters_cell_2);
        cell2SelfLeftText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        cell2SelfRightText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        cell2VipSelfText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        cell2SelfInput = (EditText)this.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        cell2TagText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        cell2TagIcon = (NovelContainerImageView)this.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        cell2TagContainer = this.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);

        cell3Container = this.findViewById(R.id.rl_buy_muti_chapter_cell_3);
        cell3TextContainer = this.findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        cell3Text = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        cell3VipText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        cell3Detail = this.findViewById(R.id.ll_buy_muti_chapters_cell_3);
        cell3SelfLeftText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        cell3SelfRightText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        cell3VipSelfText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        cell3SelfInput = (EditText)this.findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        cell3TagText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        cell3TagIcon = (NovelContainerImageView)this.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        cell3TagContainer = this.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);

        cell4Container = this.findViewById(R.id.rl_buy_muti_chapter_cell_4);
        cell4TextContainer = this.findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        cell4Text = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        cell4VipText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        cell4Detail = this.findViewById(R.id.ll_buy_muti_chapters_cell_4);
        cell4SelfLeftText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        cell4SelfRightText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        cell4VipSelfText = (TextView)this.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        cell4SelfInput = (EditText)this.findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        cell4TagText = (TextView)this.findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        cell4TagIcon = (NovelContainerImageView)this.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        cell4TagContainer = this.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);

        totalPriceText = (TextView)this.findViewById(R.id.tv_buy_mutichapters_total_price);
        selfTotalText = (TextView)this.findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeText = (TextView)this.findViewById(R.id.tv_buy_mutichapters_self_charge);
        beanArea = (LinearLayout)this.findViewById(R.id.ll_buy_mutichapters_self_bean_area);

        couponTipText = (TextView)this.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrowView = (ImageView)this.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
    }

    /**
     * The bonus arrow comes from outside this layout. Its clicks go to a PayMultiClickForwarder
     * bound to this view, and the reference is kept in bonusArrowView.
     */
    public void setBonusArrowView(ImageView bonusArrowView) {
        this.bonusArrowView = bonusArrowView;
        bonusArrowView.setOnClickListener(new PayMultiClickForwarder(this));
    }

    /**
     * Stores the submit button and its loading view and gives the button the same click listener
     * as the cells. It must be called before bindData on non-empty data, since selectChapter
     * reaches applyThemeColors, which styles submitButton without a null check.
     */
    public void bindSubmitButton(Button submitButton, LoadingView loadingView) {
        this.submitButton = submitButton;
        this.loadingView = loadingView;
        submitButton.setOnClickListener(clickListener);
    }

    /**
     * Stores the purchase context and builds the preview view over parentView. A non-null
     * parentView that is not a ViewGroup throws ClassCastException at the cast.
     * pagerCallback.onStart runs last, after payDialog exists.
     */
    public void initPayView(View parentView, ReadRecord bonusInfo, ChapterInfo.BuyInfo payListener, long bookId) {
        this.parentView = parentView;
        this.bonusInfo = bonusInfo;
        this.payListener = payListener;
        this.bookId = bookId;
        payDialog = new NovelPayPreviewView(getContext(), (ViewGroup) this.parentView, pagerCallback);
        pagerCallback.onStart();
    }

    /**
     * Shows count + 1 cells for count preset chapters, where the extra cell is the custom-count
     * cell, then fills titles, labels and tags and reselects the previous cell or cell 0. For
     * example, with three chapters cells 0 to 3 are shown and cell 4 is set INVISIBLE, which keeps
     * its space in the layout, unlike GONE. A null priceInfo changes nothing, and a null or empty
     * chapter list only replaces currentPriceInfo.
     */
    public final void bindData(ChapterPage priceInfo) {
        if (priceInfo == null) {
            return;
        }

        this.currentPriceInfo = priceInfo;

        List<ChapterPage.ChapterItem> chapters = priceInfo.chapters;
        if (chapters != null && chapters.size() > 0) {
            int count = priceInfo.chapters.size();

            // Counts above four match no case, so cell visibility stays as it was. Each cell that
            // is made visible is reset to show its title and hide its custom-count row.
            switch (count) {
                case 1:
                    if (cell0Container != null) {
                        cell0Container.setVisibility(View.VISIBLE);
                        if (cell0Text != null) {
                            cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0Detail != null) {
                            cell0Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell1Container != null) {
                        cell1Container.setVisibility(View.VISIBLE);
                        if (cell1Text != null) {
                            cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (cell1TextContainer != null) {
                            cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell1Detail != null) {
                            cell1Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell2Container != null) {
                        cell2Container.setVisibility(View.INVISIBLE);
                    }
                    if (cell3Container != null) {
                        cell3Container.setVisibility(View.INVISIBLE);
                    }
                    if (cell4Container != null) {
                        cell4Container.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    if (cell0Container != null) {
                        cell0Container.setVisibility(View.VISIBLE);
                        if (cell0Text != null) {
                            cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0Detail != null) {
                            cell0Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell1Container != null) {
                        cell1Container.setVisibility(View.VISIBLE);
                        if (cell1Text != null) {
                            cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (cell1TextContainer != null) {
                            cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell1Detail != null) {
                            cell1Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell2Container != null) {
                        cell2Container.setVisibility(View.VISIBLE);
                        if (cell2Text != null) {
                            cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (cell2TextContainer != null) {
                            cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell2Detail != null) {
                            cell2Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell3Container != null) {
                        cell3Container.setVisibility(View.INVISIBLE);
                    }
                    if (cell4Container != null) {
                        cell4Container.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (cell0Container != null) {
                        cell0Container.setVisibility(View.VISIBLE);
                        if (cell0Text != null) {
                            cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0Detail != null) {
                            cell0Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell1Container != null) {
                        cell1Container.setVisibility(View.VISIBLE);
                        if (cell1Text != null) {
                            cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (cell1TextContainer != null) {
                            cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell1Detail != null) {
                            cell1Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell2Container != null) {
                        cell2Container.setVisibility(View.VISIBLE);
                        if (cell2Text != null) {
                            cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (cell2TextContainer != null) {
                            cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell2Detail != null) {
                            cell2Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell3Container != null) {
                        cell3Container.setVisibility(View.VISIBLE);
                        if (cell3Text != null) {
                            cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (cell3TextContainer != null) {
                            cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell3Detail != null) {
                            cell3Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell4Container != null) {
                        cell4Container.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    if (cell0Container != null) {
                        cell0Container.setVisibility(View.VISIBLE);
                        if (cell0Text != null) {
                            cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0Detail != null) {
                            cell0Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell1Container != null) {
                        cell1Container.setVisibility(View.VISIBLE);
                        if (cell1Text != null) {
                            cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (cell1TextContainer != null) {
                            cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell1Detail != null) {
                            cell1Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell2Container != null) {
                        cell2Container.setVisibility(View.VISIBLE);
                        if (cell2Text != null) {
                            cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (cell2TextContainer != null) {
                            cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell2Detail != null) {
                            cell2Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell3Container != null) {
                        cell3Container.setVisibility(View.VISIBLE);
                        if (cell3Text != null) {
                            cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (cell3TextContainer != null) {
                            cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell3Detail != null) {
                            cell3Detail.setVisibility(View.GONE);
                        }
                    }
                    if (cell4Container != null) {
                        cell4Container.setVisibility(View.VISIBLE);
                        if (cell4Text != null) {
                            cell4Text.setVisibility(View.VISIBLE);
                        }
                        if (cell4TextContainer != null) {
                            cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell4Detail != null) {
                            cell4Detail.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:break;
            }
            // Reports the custom option as shown once per bind, with a _vip suffix for VIP users.
            boolean isVip = ReaderPlayer.getInstance().isVip();
            TtsReaderTracker.getInstance().reportMultiPurchaseShowAt(isVip ? "userdefined_chapters_vip" : "userdefined_chapters");

            for (int i = 0; i < count; i++) {
                ChapterPage.ChapterItem item = priceInfo.chapters.get(i);

                if (item != null) {

                    // Bundles of up to 100 chapters get an event name built from the chapter
                    // number and _chapters, while larger ones share left_chapters. VIP users get
                    // _vip appended, and selectChapter uses the same rule for the click event.
                    String actionType;
                    if (item.chapterInfo <= 100) {
                        actionType = ChapterSourceStrings.buildCountdownText(new StringBuilder(), item.chapterInfo, "_chapters");
                    } else {
                        actionType = "left_chapters";
                    }
                    if (isVip) {
                        actionType = ChapterSourceStrings.joinParts(actionType, "_vip");
                    }

                    TtsReaderTracker.getInstance().reportMultiPurchaseShowAt(actionType);
                }

                // Titles and save-money labels are bound for indices 0 to 3, which covers every
                // preset index for one to four chapters. A null item leaves its cell's texts as
                // they were.
                if (item != null) {
                    switch (i) {
                        case 0:
                            if (cell0Text != null) {
                                cell0Text.setText(item.chapterTitle);
                            }
                            bindCellText(cell0VipText, item);
                            break;
                        case 1:
                            if (cell1Text != null) {
                                cell1Text.setText(item.chapterTitle);
                            }
                            bindCellText(cell1VipText, item);
                            break;
                        case 2:
                            if (cell2Text != null) {
                                cell2Text.setText(item.chapterTitle);
                            }
                            bindCellText(cell2VipText, item);
                            break;
                        case 3:
                            if (cell3Text != null) {
                                cell3Text.setText(item.chapterTitle);
                            }
                            bindCellText(cell3VipText, item);
                            break;
                        default:break;
                    }
                }
            }

            // A tag is shown only when the item and its tagInfo exist and all five tag strings are
            // non-empty. Otherwise that tag container keeps its previous visibility, since there
            // is no else branch.
            for (int i = 0 ; i < count; i++) {
                ChapterPage.ChapterItem item = priceInfo.chapters.get(i);
                boolean bForTag = item != null
                        && item.tagInfo != null
                        && !TextUtils.isEmpty(item.tagInfo.fifthText)
                        && !TextUtils.isEmpty(item.tagInfo.secondText)
                        && !TextUtils.isEmpty(item.tagInfo.nightColor)
                        && !TextUtils.isEmpty(item.tagInfo.nightImage)
                        && !TextUtils.isEmpty(item.tagInfo.firstText);
                if (bForTag) {
                    switch (i) {
                        case 0:
                            cell0TagContainer.setVisibility(View.VISIBLE);
                            if (cell0TagText != null) {
                                cell0TagText.setText(priceInfo.chapters.get(i).tagInfo.secondText);
                                // Night mode takes the text color from nightColor and the icon
                                // from nightImage; day mode takes them from fifthText and
                                // firstText. Color.parseColor throws IllegalArgumentException for
                                // a string it cannot parse.
                                cell0TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightColor : priceInfo.chapters.get(i).tagInfo.fifthText));
                            }
                            if (cell0TagIcon != null) {
                                cell0TagIcon.setImageUrl(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightImage : priceInfo.chapters.get(i).tagInfo.firstText);
                                // Posting to the icon runs the task later on the UI thread, after
                                // the current pass. Each cell posts its own task class.
                                cell0TagIcon.post(new MultiViewWidthRefresher(this));
                            }
                            break;
                        case 1:
                            cell1TagContainer.setVisibility(View.VISIBLE);
                            if (cell1TagText != null) {
                                cell1TagText.setText(priceInfo.chapters.get(i).tagInfo.secondText);
                                cell1TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightColor : priceInfo.chapters.get(i).tagInfo.fifthText));
                            }
                            if (cell1TagIcon != null) {
                                cell1TagIcon.setImageUrl(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightImage : priceInfo.chapters.get(i).tagInfo.firstText);
                                cell1TagIcon.post(new MultiViewWidthUpdater(this));
                            }
                            break;
                        case 2:
                            cell2TagContainer.setVisibility(View.VISIBLE);
                            if (cell2TagText != null) {
                                cell2TagText.setText(priceInfo.chapters.get(i).tagInfo.secondText);
                                cell2TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightColor : priceInfo.chapters.get(i).tagInfo.fifthText));
                            }
                            if (cell2TagIcon != null) {
                                cell2TagIcon.setImageUrl(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightImage : priceInfo.chapters.get(i).tagInfo.firstText);
                                cell2TagIcon.post(new MultiViewWidthApplier(this));
                            }
                            break;
                        case 3:
                            cell3TagContainer.setVisibility(View.VISIBLE);
                            if (cell3TagText != null) {
                                cell3TagText.setText(priceInfo.chapters.get(i).tagInfo.secondText);
                                cell3TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightColor : priceInfo.chapters.get(i).tagInfo.fifthText));
                            }
                            if (cell3TagIcon != null) {
                                cell3TagIcon.setImageUrl(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightImage : priceInfo.chapters.get(i).tagInfo.firstText);
                                cell3TagIcon.post(new MultiViewWidthSyncTask(this));
                            }
                            break;
                        case 4:
                            cell4TagContainer.setVisibility(View.VISIBLE);
                            if (cell4TagText != null) {
                                cell4TagText.setText(priceInfo.chapters.get(i).tagInfo.secondText);
                                cell4TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightColor : priceInfo.chapters.get(i).tagInfo.fifthText));
                            }
                            if (cell4TagIcon != null) {
                                cell4TagIcon.setImageUrl(ServiceRegistry.isNightMode() ? priceInfo.chapters.get(i).tagInfo.nightImage : priceInfo.chapters.get(i).tagInfo.firstText);
                                cell4TagIcon.post(new PayMultiMinWidthTask(this));
                            }
                            break;
                        default:break;
                    }
                }
            }

            // Reselection on rebind: a previous index survives, and a pending custom count is put
            // back into that cell's input before selectChapter restyles it. Example: selectedIndex
            // 3, pendingCount 20 and totalCount 50 show -- as the total, put 20 into cell 3's
            // input, set selectedCount to 20 and call onPageSelected(20).
            int cellIndex = selectedIndex;

            if (cellIndex >= 0) {
                // A pendingCount of -1, or one at or above the new totalCount, is dropped, and the
                // cell is reselected without a restored count.
                if (pendingCount >= 0 && pendingCount < priceInfo.totalCount) {
                    // The total shows -- until a price for the restored count arrives.
                    // showInputCell attaches the watcher before it sets the text, so the watcher
                    // also sees the restored value.
                    updateTotalPriceText("--");
                    showInputCell(cellIndex, String.valueOf(pendingCount));
                    if (presenter != null) {
                        selectedCount = pendingCount;
                        presenter.onPageSelected(selectedCount);
                    }
                }
            } else {
                // With no previous selection the first preset is chosen.
                cellIndex = 0;
            }
            // With three chapters and cellIndex 3, selectChapter takes its custom branch and calls
            // showInputCell with empty text, which leaves the restored input as it was set above.
            selectChapter(cellIndex, true);
            // The coupon tip follows the selected preset's discount, or the pay info's bookInfo
            // while the custom cell is selected. This relies on selectChapter having just set or
            // cleared selectedItem.
            BookInfo bookInfo = selectedItem != null ? selectedItem.discount :
                    (currentPayInfo != null ? currentPayInfo.bookInfo : null);
            if (bookInfo != null) {
                if (couponTipText != null) {
                    couponTipText.setVisibility(View.VISIBLE);
                }
                if (couponArrowView != null) {
                    couponArrowView.setVisibility(View.VISIBLE);
                }
            } else {
                hideCouponTip();
            }
        }
    }

    /**
     * Shows the item's saveMoneyText in the label, or hides the label when that text is null or
     * empty. A null label or a null item leaves everything unchanged.
     */
    public final void bindCellText(TextView textView, ChapterPage.ChapterItem chapterItem) {
        if (textView != null) {
            if (chapterItem != null) {
                final String saveMoneyText = chapterItem.saveMoneyText;
                if (TextUtils.isEmpty(saveMoneyText)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(saveMoneyText);
                }
            }
        }
    }

    /**
     * Restyles every cell as unselected, closes any open custom-count rows, then gives the cell at
     * position the selected look. A position below the chapter count picks a preset: selectedItem
     * becomes that chapter, selectedCount resets to 0 and submit is enabled. A position at or
     * above the count opens the custom input, leaves selectedItem null and disables submit.
     * cleanInput only controls whether the preset show event is reported. A negative position
     * throws IndexOutOfBoundsException at chapters.get.
     */
    public final void selectChapter(int position, boolean cleanInput) {
        if (currentPriceInfo == null || currentPriceInfo.chapters == null) {
            return;
        }
        if (currentPriceInfo.chapters.size() == 0) {
            return;
        }
        // Resets colors and backgrounds of all cells to the unselected look before one cell is
        // marked selected below.
        applyThemeColors(ServiceRegistry.isNightMode(), BatchMode.MUTIBUY);

        // Puts cells 1 to 4 back into preset mode and detaches the input watcher from their inputs
        for (int i = 2; i < 6; i++) {
            // The loop value i maps to cell i - 1, so cells 1 to 4 are covered. Cell 0 is left out
            // because the custom cell sits at index equal to the chapter count, which is at least
            // 1 here.
            EditText input = null;
            switch (i) {
                case 2:
                    if (cell1Container == null) {
                        // A missing container or detail row skips that cell with continue, so its
                        // input keeps any watcher it had.
                        continue;
                    }
                    if (cell1Text != null) {
                        cell1Text.setVisibility(View.VISIBLE);
                    }
                    if (cell1TextContainer != null) {
                        cell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (cell1Detail == null) {
                        continue;
                    }
                    cell1Detail.setVisibility(View.GONE);
                    input = cell1SelfInput;
                    break;
                case 3:
                    if (cell2Container == null) {
                        continue;
                    }
                    if (cell2Text != null) {
                        cell2Text.setVisibility(View.VISIBLE);
                    }
                    if (cell2TextContainer != null) {
                        cell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (cell2Detail == null) {
                        continue;
                    }
                    cell2Detail.setVisibility(View.GONE);
                    input = cell2SelfInput;
                    break;
                case 4:
                    if (cell3Container == null) {
                        continue;
                    }
                    if (cell3Text != null) {
                        cell3Text.setVisibility(View.VISIBLE);
                    }
                    if (cell3TextContainer != null) {
                        cell3TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (cell3Detail == null) {
                        continue;
                    }
                    cell3Detail.setVisibility(View.GONE);
                    input = cell3SelfInput;
                    break;
                case 5:
                    if (cell4Container == null) {
                        continue;
                    }
                    if (cell4Text != null) {
                        cell4Text.setVisibility(View.VISIBLE);
                    }
                    if (cell4TextContainer != null) {
                        cell4TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (cell4Detail == null) {
                        continue;
                    }
                    cell4Detail.setVisibility(View.GONE);
                    input = cell4SelfInput;
                    break;
                default:
                    continue;
            }
            if (input != null) {
                input.removeTextChangedListener(inputWatcher);
            }
        }

        // selectedItem is cleared first, so a custom selection ends with it null. getNeedPayBeans,
        // updateTotalText and bindData's coupon choice all rely on that.
        int count = currentPriceInfo.chapters.size();
        selectedItem = null;
        boolean isVip = ReaderPlayer.getInstance().isVip();
        if (position < count) {
            if (position != currentPriceInfo.chapters.size()) {
                // The cell after the last preset holds the custom count input
                switch (currentPriceInfo.chapters.size()) {
                    // The custom input lives in the cell whose index equals the chapter count, for
                    // example cell 1 for one chapter and cell 4 for four. Its focus is cleared
                    // when a preset is picked.
                    case 1:
                        if (cell1SelfInput != null) {
                            cell1SelfInput.clearFocus();
                        }
                        break;
                    case 2:
                        if (cell2SelfInput != null) {
                            cell2SelfInput.clearFocus();
                        }
                        break;
                    case 3:
                        if (cell3SelfInput != null) {
                            cell3SelfInput.clearFocus();
                        }
                        break;
                    case 4:
                        if (cell4SelfInput != null) {
                            cell4SelfInput.clearFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Picking a preset discards any custom count, so selectedCount drops to 0 and
            // refreshPayState ignores pay info that arrives later for the old count.
            selectedCount = 0;
            if (submitButton != null) {
                submitButton.setEnabled(true);
            }
            // The item at position must be non-null, because its fields are read without a check
            // right after.
            selectedItem = currentPriceInfo.chapters.get(position);
            // affordable equal to 1 selects the affordable text with the recharge line hidden and
            // the plain buy label. Any other value shows the total and the recharge amount from
            // shortOfBeans, with the charge-and-submit label.
            if (selectedItem.affordable == 1) {
                if (beanArea != null) {
                    beanArea.setVisibility(View.VISIBLE);
                    if (selfTotalText != null) {
                        selfTotalText.setVisibility(View.VISIBLE);
                        // pageNum from the price info is the value formatted into the affordable
                        // string.
                        String affordable = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                                ChapterSourceStrings.buildCountdownText(new StringBuilder(), currentPriceInfo.pageNum, ""));
                        if (selfTotalText != null) {
                            selfTotalText.setText(affordable);
                        }
                        if (selfChargeText != null) {
                            selfChargeText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (submitButton != null) {
                    submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                    // The show event is sent only when cleanInput is true, while the click event
                    // below is sent on every preset selection.
                    if (cleanInput) {
                        TtsReaderTracker.getInstance().reportMultiPurchaseShowAt(isVip ? "buy_chapters_vip" : "buy_chapters");
                    }
                }
            } else {
                if (beanArea != null) {
                    beanArea.setVisibility(View.VISIBLE);
                }
                if (selfTotalText != null) {
                    String selfTotal = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                            ChapterSourceStrings.buildCountdownText(new StringBuilder(), currentPriceInfo.pageNum, ""));
                    if (selfTotalText != null) {
                        selfTotalText.setText(selfTotal);
                    }
                    // shortOfBeans of the selected chapter is the amount shown in the recharge
                    // line.
                    String selfRecharge = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                            ChapterSourceStrings.buildCountdownText(new StringBuilder(), selectedItem.shortOfBeans, ""));
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.VISIBLE);
                        selfChargeText.setText(selfRecharge);
                    }
                }
                if (submitButton != null) {
                    submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
                    if (cleanInput) {
                        TtsReaderTracker.getInstance().reportMultiPurchaseShowAt(isVip ? "charge_buy_vip" : "charge_buy");
                    }
                }
            }
            // The click event name follows the same 100-chapter rule as bindData's show events,
            // with _vip appended for VIP users.
            String actionType;
            if (selectedItem.chapterInfo <= 100) {
                actionType = ChapterSourceStrings.buildCountdownText(new StringBuilder(), selectedItem.chapterInfo, "_chapters");
            } else {
                actionType = "left_chapters";
            }
            String clickAction = isVip ? ChapterSourceStrings.joinParts(actionType, "_vip") : actionType;
            TtsReaderTracker.getInstance().reportMultiPurchase(clickAction);
        } else {
            // Opens the input of the cell at position with no preset text, hides the coupon tip
            // and disables submit. refreshPayState enables it again once pay info matching the
            // entered count is applied.
            showInputCell(position, "");
            hideCouponTip();
            if (submitButton != null) {
                submitButton.setEnabled(false);
            }
            TtsReaderTracker.getInstance().reportMultiPurchase(isVip ? "userdefined_chapters_vip" : "userdefined_chapters");
        }

        // With selectedItem null the total shows 0; with a preset it shows that chapter's
        // needPayChargeBeans.
        updateTotalText(selectedItem);

        // The selected styling runs after the texts above. A null selectedItem makes the cell
        // title fall back to the self-count string resource.
        switch (position) {
            case 0:
                applyCell0Style(selectedItem);
                break;
            case 1:
                applyCell1Style(selectedItem);
                break;
            case 2:
                applyCell2Style(selectedItem);
                break;
            case 3:
                applyCell3Style(selectedItem);
                break;
            case 4:
                applyCell4Style(selectedItem);
                break;
            default:
                break;
        }
        // Cell 4's tag is hidden for any position below 4, while the tags of cells 0 to 3 stay as
        // bindData set them.
        if (position < 4) {
            cell4TagContainer.setVisibility(View.GONE);
        }
        selectedIndex = position;
    }

    /**
     * INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when the tip
     * toggles.
     */
    public final void hideCouponTip() {
        if (couponTipText != null) {
            couponTipText.setVisibility(View.INVISIBLE);
        }
        if (couponArrowView != null) {
            couponArrowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches the cell at position from its title to its custom-count row and makes that cell's
     * tag views the active ones. It then attaches inputWatcher, puts text in the input when text
     * is non-empty, focuses the input and shows the keyboard. Only positions 1 to 4 have a case,
     * since cell 0 is never the custom cell; for any other value only selectedIndex changes.
     */
    public final void showInputCell(final int position, String text) {
        switch (position) {
            case 1:
                if (cell1Container != null) {
                    if (cell1Text != null) {
                        cell1Text.setVisibility(View.GONE);
                    }
                    if (cell1Detail != null) {
                        cell1Detail.setVisibility(View.VISIBLE);
                        activeTagContainer = cell1TagContainer;
                        activeTagText = cell1TagText;
                        activeTagIcon = cell1TagIcon;
                        if (cell1SelfInput != null) {
                            // TextView keeps watchers in a list and would call a twice-added
                            // watcher twice. Removing it before adding keeps a single registration
                            // even when the same cell is opened again.
                            cell1SelfInput.removeTextChangedListener(inputWatcher);
                            cell1SelfInput.addTextChangedListener(inputWatcher);
                            cell1SelfInput.setFocusable(true);
                            if (!TextUtils.isEmpty(text)) {
                                // Non-empty text is set after the watcher is attached, so the
                                // watcher also reacts to a restored count. Empty text leaves the
                                // current input content in place.
                                cell1SelfInput.setText(text);
                            }
                            cell1SelfInput.requestFocus();
                            HttpResponseHelper.showKeyboard(cell1SelfInput.getContext(), cell1SelfInput);
                        }
                    }
                }
                break;
            case 2:
                if (cell2Container != null) {
                    if (cell2Text != null) {
                        cell2Text.setVisibility(View.GONE);
                    }
                    if (cell2Detail != null) {
                        cell2Detail.setVisibility(View.VISIBLE);
                        activeTagContainer = cell2TagContainer;
                        activeTagText = cell2TagText;
                        activeTagIcon = cell2TagIcon;
                        // Cell 2 also requires cell2Text to be non-null, and unlike cell 1 it
                        // requests focus before setting the text.
                        if (cell2SelfInput != null && cell2Text != null) {
                            cell2SelfInput.removeTextChangedListener(inputWatcher);
                            cell2SelfInput.addTextChangedListener(inputWatcher);
                            cell2SelfInput.setFocusable(true);
                            cell2SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(text)) {
                                cell2SelfInput.setText(text);
                            }
                            HttpResponseHelper.showKeyboard(cell2SelfInput.getContext(), cell2SelfInput);
                        }
                    }
                }
                break;
            case 3:
                if (cell3Container != null) {
                    if (cell3Text != null) {
                        cell3Text.setVisibility(View.GONE);
                    }
                    if (cell3Detail != null) {
                        cell3Detail.setVisibility(View.VISIBLE);
                        activeTagContainer = cell3TagContainer;
                        activeTagText = cell3TagText;
                        activeTagIcon = cell3TagIcon;
                        if (cell3SelfInput != null) {
                            cell3SelfInput.removeTextChangedListener(inputWatcher);
                            cell3SelfInput.addTextChangedListener(inputWatcher);
                            cell3SelfInput.setFocusable(true);
                            cell3SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(text)) {
                                cell3SelfInput.setText(text);
                            }
                            HttpResponseHelper.showKeyboard(cell3SelfInput.getContext(), cell3SelfInput);
                        }
                    }
                }
                break;
            case 4:
                if (cell4Container != null) {
                    if (cell4Text != null) {
                        cell4Text.setVisibility(View.GONE);
                    }
                    if (cell4Detail != null) {
                        cell4Detail.setVisibility(View.VISIBLE);
                        activeTagContainer = cell4TagContainer;
                        activeTagText = cell4TagText;
                        activeTagIcon = cell4TagIcon;
                        if (cell4SelfInput != null) {
                            cell4SelfInput.removeTextChangedListener(inputWatcher);
                            cell4SelfInput.addTextChangedListener(inputWatcher);
                            cell4SelfInput.setFocusable(true);
                            cell4SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(text)) {
                                cell4SelfInput.setText(text);
                            }
                            HttpResponseHelper.showKeyboard(cell4SelfInput.getContext(), cell4SelfInput);
                        }
                    }
                }
                break;
            default:
                break;
        }
        selectedIndex = position;
    }

    /**
     * Builds the title plus the total-count string, with content passed through joinParts;
     * bindData passes -- here. currentPriceInfo must be non-null.
     */
    private void updateTotalPriceText(String content) {
        String totalPriceTextContent = String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), ChapterSourceStrings.joinParts(content, ""));
        String totalPrice = currentPriceInfo.title + totalPriceTextContent;
        if (totalPriceText != null) {
            totalPriceText.setText(totalPrice);
        }
    }

    /**
     * Same layout as updateTotalPriceText, but the count is formatted by formatNumber. It is
     * reached from outside through forwardTotalByCount.
     */
    private void updateTotalByCount(int count) {
        String totalPrice = currentPriceInfo.title + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), ChapterSourceStrings.formatNumber(count, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(totalPrice);
        }
    }

    /**
     * The format argument is typed Object because it is either Integer 0, when no preset is
     * selected, or the string built from needPayChargeBeans. The submit button is made visible as
     * well.
     */
    private void updateTotalText(ChapterPage.ChapterItem item) {
        final Object needPayBeansText = item == null ? Integer.valueOf(0) : ChapterSourceStrings.buildCountdownText(new StringBuilder(), item.needPayChargeBeans, "");
        final String text = currentPriceInfo.title + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), needPayBeansText);
        if (totalPriceText != null) {
            totalPriceText.setText(text);
        }
        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies pay info for a custom count only when currentPayInfo exists and selectedCount is
     * non-zero and equal to currentPayInfo.totalCount, so pay info for any other count is ignored.
     * Example: selectedCount 20 with totalCount 20 enables submit and shows pageSize as the total,
     * while selectedCount 20 with totalCount 15 returns at once.
     */
    public final void refreshPayState() {
        if (currentPayInfo == null || selectedCount == 0) {
            return;
        }
        if (selectedCount != currentPayInfo.totalCount) {
            return;
        }
        // No null check here: bindSubmitButton must have run.
        submitButton.setEnabled(true);

        if (currentPayInfo != null && currentPayInfo.bookInfo != null) {
            if (couponTipText != null) {
                couponTipText.setVisibility(View.VISIBLE);
            }
            if (couponArrowView != null) {
                couponArrowView.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponTip();
        }

        // The tag goes into whichever cell showInputCell last opened, and all five tagInfo strings
        // must be non-empty, otherwise that container is hidden. Here the day color comes from
        // firstText and the day icon from image, a different field mapping from bindData's
        // per-chapter tags.
        if (currentPayInfo != null && currentPayInfo.tagInfo != null && activeTagContainer != null && activeTagText != null && activeTagIcon != null) {
            if (!TextUtils.isEmpty(currentPayInfo.tagInfo.secondText)
                    && !TextUtils.isEmpty(currentPayInfo.tagInfo.firstText)
                    && !TextUtils.isEmpty(currentPayInfo.tagInfo.image)
                    && !TextUtils.isEmpty(currentPayInfo.tagInfo.fifthText)
                    && !TextUtils.isEmpty(currentPayInfo.tagInfo.imageNight)) {
                activeTagContainer.setVisibility(View.VISIBLE);
                activeTagText.setText(currentPayInfo.tagInfo.secondText);
                activeTagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode() ? currentPayInfo.tagInfo.fifthText : currentPayInfo.tagInfo.firstText));
                activeTagIcon.setImageUrl(ServiceRegistry.isNightMode() ? currentPayInfo.tagInfo.imageNight : currentPayInfo.tagInfo.image);
                activeTagIcon.post(new MultiViewMinWidthRunnable(this));
            } else {
                activeTagContainer.setVisibility(View.GONE);
            }
        }
        // currentPayInfo is non-null at this point, so the total shows its pageSize.
        // currentPriceInfo supplies the title and must also be set.
        final Object needPayBeansText = currentPayInfo == null ? Integer.valueOf(0) : ChapterSourceStrings.buildCountdownText(new StringBuilder(), currentPayInfo.pageSize, "");
        final String text = currentPriceInfo.title + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), needPayBeansText);
        if (totalPriceText != null) {
            totalPriceText.setText(text);
        }
        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
        }
        // The buy or charge labels are then chosen from currentPayInfo.pageCount.
        updateSubmitText();
    }

    /**
     * Builds a new preview view on every call instead of reusing payDialog, loads it in DISCOUNT
     * mode with the given buy info and shows it at once.
     */
    public final void showDiscountDialog(ChapterInfo.BuyInfo buyinfo) {
        NovelPayPreviewView dialog = new NovelPayPreviewView(getContext(), (ViewGroup) parentView, pagerCallback);
        dialog.updatePreview(BatchMode.DISCOUNT, buyinfo);
        dialog.show();
    }

    /**
     * Writes the same text to every secondary label whose own visibility flag is VISIBLE, and null
     * or empty input clears them. getVisibility reports only the view's own flag, so a label
     * inside a hidden parent still counts as visible.
     */
    public final void convertPbToBookText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (cell0VipSelfText != null && cell0VipSelfText.getVisibility() == View.VISIBLE) {
            cell0VipSelfText.setText(text);
        }
        if (cell1VipSelfText != null && cell1VipSelfText.getVisibility() == View.VISIBLE) {
            cell1VipSelfText.setText(text);
        }
        if (cell2VipSelfText != null && cell2VipSelfText.getVisibility() == View.VISIBLE) {
            cell2VipSelfText.setText(text);
        }
        if (cell3VipSelfText != null && cell3VipSelfText.getVisibility() == View.VISIBLE) {
            cell3VipSelfText.setText(text);
        }
        if (cell4VipSelfText != null && cell4VipSelfText.getVisibility() == View.VISIBLE) {
            cell4VipSelfText.setText(text);
        }
    }

    /**
     * Writes count into each input whose own visibility flag is VISIBLE and places the cursor at
     * the length of the formatNumber result. When that formatted string is empty, nothing is
     * written. Watchers attached to those inputs see these writes.
     */
    private void fillInputs(int count) {
        String input = ChapterSourceStrings.formatNumber(count, "");
        if (!TextUtils.isEmpty(input)) {
            if (cell0SelfInput != null && cell0SelfInput.getVisibility() == View.VISIBLE) {
                cell0SelfInput.setText(count+"");
                cell0SelfInput.setSelection(input.length());
            }
            if (cell1SelfInput != null && cell1SelfInput.getVisibility() == View.VISIBLE) {
                cell1SelfInput.setText(count+"");
                cell1SelfInput.setSelection(input.length());
            }
            if (cell2SelfInput != null && cell2SelfInput.getVisibility() == View.VISIBLE) {
                cell2SelfInput.setText(count+"");
                cell2SelfInput.setSelection(input.length());
            }
            if (cell3SelfInput != null && cell3SelfInput.getVisibility() == View.VISIBLE) {
                cell3SelfInput.setText(count+"");
                cell3SelfInput.setSelection(input.length());
            }
            if (cell4SelfInput != null && cell4SelfInput.getVisibility() == View.VISIBLE) {
                cell4SelfInput.setText(count+"");
                cell4SelfInput.setSelection(input.length());
            }
        }
    }

    /**
     * Marks cell 0 as selected. It applies the selected background and highlight colors, sets the
     * title from the item or from the self-count string when item is null, focuses the input and
     * rebinds the save-money label with NC1. A non-null item with a null chapterTitle shows the
     * text null, because of the string concatenation.
     */
    public final void applyCell0Style(ChapterPage.ChapterItem item) {
        if (ServiceRegistry.isNightMode()) {
            if (cell0Container != null) {
                cell0Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell0Text != null) {
                cell0Text.setTextColor(Color.parseColor("#773214"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell0Text.setText(title);
            }
            if (cell0SelfLeftText != null) {
                cell0SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell0SelfInput != null) {
                cell0SelfInput.setFocusable(true);
                cell0SelfInput.requestFocus();
                cell0SelfInput.setTextColor(Color.parseColor("#ccffffff"));

                // Non-empty input is set again to its own content and then passed to
                // convertPbToBook; empty input gets its cursor placed at 0.
                if (!TextUtils.isEmpty(cell0SelfInput.getText())) {
                    cell0SelfInput.setText(cell0SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell0SelfInput);
                }else{
                    cell0SelfInput.setSelection(0);
                }
            }
            if (cell0SelfRightText != null) {
                cell0SelfRightText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cell0Container != null) {
                cell0Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell0Text != null) {
                cell0Text.setTextColor(Color.parseColor("#ff824a"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell0Text.setText(title);
            }
            if (cell0SelfLeftText != null) {
                cell0SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell0SelfInput != null) {
                cell0SelfInput.setFocusable(true);
                cell0SelfInput.requestFocus();
                cell0SelfInput.setTextColor(Color.parseColor("#333333"));

                if (!TextUtils.isEmpty(cell0SelfInput.getText())) {
                    cell0SelfInput.setText(cell0SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell0SelfInput);
                }else{
                    cell0SelfInput.setSelection(0);
                }
            }
            if (cell0SelfRightText != null) {
                cell0SelfRightText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // The save-money label gets NC1 in both modes and is refilled, so a null item leaves it as
        // it was.
        if (cell0VipText != null) {
            cell0VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindCellText(cell0VipText, item);
        }
    }

    /**
     * Same steps and colors as applyCell0Style, applied to cell 1's views.
     */
    public final void applyCell1Style(ChapterPage.ChapterItem item) {
        if (ServiceRegistry.isNightMode()) {
            if (cell1Container != null) {
                cell1Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#773214"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell1Text.setText(title);
            }
            if (cell1SelfLeftText != null) {
                cell1SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell1SelfInput != null) {
                cell1SelfInput.setFocusable(true);
                cell1SelfInput.requestFocus();
                cell1SelfInput.setTextColor(Color.parseColor("#ccffffff"));

                if (!TextUtils.isEmpty(cell1SelfInput.getText())) {
                    cell1SelfInput.setText(cell1SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell1SelfInput);
                }else{
                    cell1SelfInput.setSelection(0);
                }
            }
            if (cell1SelfRightText != null) {
                cell1SelfRightText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cell1Container != null) {
                cell1Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#ff824a"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell1Text.setText(title);
            }
            if (cell1SelfLeftText != null) {
                cell1SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell1SelfInput != null) {
                cell1SelfInput.setFocusable(true);
                cell1SelfInput.requestFocus();
                cell1SelfInput.setTextColor(Color.parseColor("#333333"));

                if (!TextUtils.isEmpty(cell1SelfInput.getText())) {
                    cell1SelfInput.setText(cell1SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell1SelfInput);
                }else{
                    cell1SelfInput.setSelection(0);
                }
            }
            if (cell1SelfRightText != null) {
                cell1SelfRightText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (cell1VipText != null) {
            cell1VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindCellText(cell1VipText, item);
        }
    }

    /**
     * Same steps and colors as applyCell0Style, applied to cell 2's views.
     */
    public final void applyCell2Style(ChapterPage.ChapterItem item) {
        if (ServiceRegistry.isNightMode()) {
            if (cell2Container != null) {
                cell2Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell2Text != null) {
                cell2Text.setTextColor(Color.parseColor("#773214"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell2Text.setText(title);
            }
            if (cell2SelfLeftText != null) {
                cell2SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell2SelfInput != null) {
                cell2SelfInput.setFocusable(true);
                cell2SelfInput.requestFocus();
                cell2SelfInput.setTextColor(Color.parseColor("#ccffffff"));

                if (!TextUtils.isEmpty(cell2SelfInput.getText())) {
                    cell2SelfInput.setText(cell2SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell2SelfInput);
                }else{
                    cell2SelfInput.setSelection(0);
                }
            }
            if (cell2SelfRightText != null) {
                cell2SelfRightText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cell2Container != null) {
                cell2Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell2Text != null) {
                cell2Text.setTextColor(Color.parseColor("#ff824a"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell2Text.setText(title);
            }
            if (cell2SelfLeftText != null) {
                cell2SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell2SelfInput != null) {
                cell2SelfInput.setFocusable(true);
                cell2SelfInput.requestFocus();
                cell2SelfInput.setTextColor(Color.parseColor("#333333"));

                if (!TextUtils.isEmpty(cell2SelfInput.getText())) {
                    cell2SelfInput.setText(cell2SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell2SelfInput);
                }else{
                    cell2SelfInput.setSelection(0);
                }
            }
            if (cell2SelfRightText != null) {
                cell2SelfRightText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (cell2VipText != null) {
            cell2VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindCellText(cell2VipText, item);
        }
    }

    /**
     * Same steps and colors as applyCell0Style, applied to cell 3's views.
     */
    public final void applyCell3Style(ChapterPage.ChapterItem item) {
        if (ServiceRegistry.isNightMode()) {
            if (cell3Container != null) {
                cell3Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell3Text != null) {
                cell3Text.setTextColor(Color.parseColor("#773214"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell3Text.setText(title);
            }
            if (cell3SelfLeftText != null) {
                cell3SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell3SelfInput != null) {
                cell3SelfInput.setFocusable(true);
                cell3SelfInput.requestFocus();
                cell3SelfInput.setTextColor(Color.parseColor("#ccffffff"));

                if (!TextUtils.isEmpty(cell3SelfInput.getText())) {
                    cell3SelfInput.setText(cell3SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell3SelfInput);
                }else{
                    cell3SelfInput.setSelection(0);
                }
            }
            if (cell3SelfRightText != null) {
                cell3SelfRightText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cell3Container != null) {
                cell3Container.setBackgroundResource((R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected));
            }
            if (cell3Text != null) {
                cell3Text.setTextColor(Color.parseColor("#ff824a"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell3Text.setText(title);
            }
            if (cell3SelfLeftText != null) {
                cell3SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell3SelfInput != null) {
                cell3SelfInput.setFocusable(true);
                cell3SelfInput.requestFocus();
                cell3SelfInput.setTextColor(Color.parseColor("#333333"));

                if (!TextUtils.isEmpty(cell3SelfInput.getText())) {
                    cell3SelfInput.setText(cell3SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell3SelfInput);
                }else{
                    cell3SelfInput.setSelection(0);
                }
            }
            if (cell3SelfRightText != null) {
                cell3SelfRightText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (cell3VipText != null) {
            cell3VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindCellText(cell3VipText, item);
        }
    }

    /**
     * Follows applyCell0Style but uses its own label and input colors. An empty input also hides
     * selfChargeText, which otherwise keeps what selectChapter set.
     */
    public final void applyCell4Style(ChapterPage.ChapterItem item) {
        if (ServiceRegistry.isNightMode()) {
            if (cell4Container != null) {
                cell4Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell4Text != null) {
                cell4Text.setTextColor(Color.parseColor("#773214"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell4Text.setText(title);
            }
            if (cell4SelfLeftText != null) {
                cell4SelfLeftText.setTextColor(Color.parseColor("#773214"));
            }
            if (cell4SelfInput != null) {
                cell4SelfInput.setFocusable(true);
                cell4SelfInput.requestFocus();
                cell4SelfInput.setTextColor(Color.parseColor("#666666"));

                if (!TextUtils.isEmpty(cell4SelfInput.getText())) {
                    cell4SelfInput.setText(cell4SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell4SelfInput);
                }else{
                    cell4SelfInput.setSelection(0);
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (cell4SelfRightText != null) {
                cell4SelfRightText.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (cell4Container != null) {
                cell4Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell4Text != null) {
                cell4Text.setTextColor(Color.parseColor("#ff824a"));
                String title = item != null ? item.chapterTitle + "" : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                cell4Text.setText(title);
            }
            if (cell4SelfLeftText != null) {
                cell4SelfLeftText.setTextColor(Color.parseColor("#ff824a"));
            }
            if (cell4SelfInput != null) {
                cell4SelfInput.setFocusable(true);
                cell4SelfInput.requestFocus();
                cell4SelfInput.setTextColor(Color.parseColor("#1f1f1f"));

                if (!TextUtils.isEmpty(cell4SelfInput.getText())) {
                    cell4SelfInput.setText(cell4SelfInput.getText());
                    ChapterSourceStrings.convertPbToBook(cell4SelfInput);
                }else{
                    cell4SelfInput.setSelection(0);
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (cell4SelfRightText != null) {
                cell4SelfRightText.setTextColor(Color.parseColor("#ff824a"));
            }
        }
        if (cell4VipText != null) {
            cell4VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindCellText(cell4VipText, item);
        }

    }

    /**
     * Gives every secondary label the GC4 color. applyThemeColors calls it whatever the mode.
     */
    public final void applyVipColors() {
        if (cell0VipSelfText != null) {
            cell0VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell1VipSelfText != null) {
            cell1VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell2VipSelfText != null) {
            cell2VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell3VipSelfText != null) {
            cell3VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell4VipSelfText != null) {
            cell4VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
    }

    /**
     * Resets the panel to its unselected look for MUTIBUY: GC1 text for the totals, titles and
     * self-count rows, GC3 for the save-money labels, and night or day variants for the coupon
     * tip, submit button, arrow, recharge line and every cell background. Other modes skip all of
     * that and only run applyVipColors. The views are used without null checks, so every cell view
     * and the submit button must exist.
     */
    public final void applyThemeColors(boolean isNight, BatchMode mode) {
        if (mode == BatchMode.MUTIBUY) {
            selfTotalText.setTextColor(NovelUtils.getColor(R.color.GC1));
            totalPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell0Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (cell0VipText != null) {
                cell0VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (cell1VipText != null) {
                cell1VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            cell2Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (cell2VipText != null) {
                cell2VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (cell3VipText != null) {
                cell3VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (cell4VipText != null) {
                cell4VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            cell0SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell0SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell0SelfInput.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell1SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell1SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell1SelfInput.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell2SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell2SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell2SelfInput.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell3SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell3SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell3SelfInput.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell4SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell4SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
            cell4SelfInput.setTextColor(NovelUtils.getColor(R.color.GC1));
            // isNight only picks the hard-coded colors and drawables below; the GC colors above
            // are set the same way in both modes.
            if (isNight) {
                couponTipText.setTextColor(Color.parseColor("#555555"));
                submitButton.setTextColor(Color.parseColor("#80FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
                couponArrowView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                selfChargeText.setTextColor(Color.parseColor("#773214"));
                cell0Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell1Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell2Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell3Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell4Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            } else {
                couponTipText.setTextColor(Color.parseColor("#66000000"));
                submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
                couponArrowView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                selfChargeText.setTextColor(Color.parseColor("#ff824a"));
                cell0Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell1Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell2Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell3Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell4Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            }
        }
        applyVipColors();
    }

    /**
     * Pay-info counterpart of selectChapter's preset branch. A pageCount of 1 shows the affordable
     * line with pageNum and the buy label; any other value shows pageNum, the recharge amount from
     * pageSize and the charge label. currentPayInfo must be non-null, since pageCount is read
     * first.
     */
    public final void updateSubmitText() {
        if (currentPayInfo.pageCount == 1) {
            if (beanArea != null) {
                beanArea.setVisibility(View.VISIBLE);
                if (selfTotalText != null) {
                    selfTotalText.setVisibility(View.VISIBLE);
                    String selfCharge = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), ChapterSourceStrings.buildCountdownText(new StringBuilder(), currentPriceInfo.pageNum, ""));
                    if (selfTotalText != null) {
                        selfTotalText.setText(selfCharge);
                    }
                }
                if (selfChargeText != null) {
                    selfChargeText.setVisibility(View.INVISIBLE);
                }
            }
            if (submitButton != null) {
                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
            }
        } else {
            if (beanArea != null) {
                beanArea.setVisibility(View.VISIBLE);
            }
            if (selfTotalText != null) {
                String selfTotal = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                        currentPriceInfo == null ? "" : ChapterSourceStrings.buildCountdownText(new StringBuilder(), currentPriceInfo.pageNum, ""));
                if (selfTotalText != null) {
                    selfTotalText.setText(selfTotal);
                }
                String selfRecharge = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                        ChapterSourceStrings.buildCountdownText(new StringBuilder(), currentPayInfo.pageSize, ""));
                if (selfChargeText != null) {
                    selfChargeText.setVisibility(View.VISIBLE);
                    selfChargeText.setText(selfRecharge);
                }
            }
            if (submitButton != null) {
                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
            }
        }

    }

    /**
     * Returns 0 when there is no price info, the selected preset's needPayChargeBeans when a
     * preset is selected, otherwise the pay info's pageSize, and 0 when none of these exist.
     * Example: with the custom cell open and pay info holding pageSize 300, it returns 300.
     */
    public int getNeedPayBeans() {
        if (currentPriceInfo == null) {
            return 0;
        }

        if (selectedItem != null) {
            return selectedItem.needPayChargeBeans;
        }

        if (currentPayInfo != null) {
            return currentPayInfo.pageSize;
        }
        return 0;
    }

    /**
     * Stores the listener for getItemClickListener without attaching it to any view here.
     */
    public void setPayListener(OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    private void onInputChanged(String value) {}

    /**
     * Loads the shared preview view in HALFBUY mode with the half-buy flag, the tip and
     * payListener. It creates payDialog first when initPayView has not. Unlike showDiscountDialog,
     * it does not call show.
     */
    public static void startPurchase(PayMultiView view, boolean halfBuy, String halfBuyTip) {
        if (view.payDialog == null) {
            view.payDialog = new NovelPayPreviewView(view.getContext(), (ViewGroup) view.parentView, view.pagerCallback);
        }
        NovelPayPreviewView dialog = view.payDialog;
        dialog.halfBuy = halfBuy;
        dialog.halfBuyTip = halfBuyTip;
        dialog.updatePreview(BatchMode.HALFBUY, view.payListener);
    }

    /**
     * Hides the tag container of the cell last opened by showInputCell; the active tag references
     * themselves stay set.
     */
    public static void clearSelection(PayMultiView view) {
        View activeTagContainer = view.activeTagContainer;
        if (activeTagContainer != null) {
            activeTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors like this one hand the helper task and listener objects the cell views they
     * work on.
     */
    public static NovelContainerImageView getCell4TagIcon(PayMultiView view) {
        return view.cell4TagIcon;
    }

    public static void hideCouponTipFor(PayMultiView view) {
        view.hideCouponTip();
    }

    public static NovelContainerImageView getCell2TagIcon(PayMultiView view) {
        return view.cell2TagIcon;
    }

    public static TextView getCell3TagText(PayMultiView view) {
        return view.cell3TagText;
    }

    public static TextView getCell4TagText(PayMultiView view) {
        return view.cell4TagText;
    }

    public static View getCell4Container(PayMultiView view) {
        return view.cell4Container;
    }

    public static View getCell3Container(PayMultiView view) {
        return view.cell3Container;
    }

    /**
     * getCurrentPayInfo and getPayInfo return the same field.
     */
    public static BookData getCurrentPayInfo(PayMultiView view) {
        return view.currentPayInfo;
    }

    public static ChapterInfo.BuyInfo getPayListener(PayMultiView view) {
        return view.payListener;
    }

    /**
     * getSelectedChapter and getCurrentPurchaseInfo both return selectedItem, which is null while
     * the custom cell is selected.
     */
    public static ChapterPage.ChapterItem getSelectedChapter(PayMultiView view) {
        return view.selectedItem;
    }

    public static NovelContainerImageView getCell0Icon(PayMultiView view) {
        return view.cell0TagIcon;
    }

    /**
     * Null until bindSubmitButton has run.
     */
    public static LoadingView getLoadingView(PayMultiView view) {
        return view.loadingView;
    }

    public static OnClickListener getItemClickListener(PayMultiView view) {
        return view.itemClickListener;
    }

    public static ChapterPage getCurrentPriceInfo(PayMultiView view) {
        return view.currentPriceInfo;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression. bindData reads
     * it on the next rebind.
     */
    public static int setPendingCount(PayMultiView view, int count) {
        view.pendingCount = count;
        return count;
    }

    public static void callOnInputChanged(PayMultiView view, String value) {
        view.onInputChanged(value);
    }

    /**
     * Storing the count here is what lets refreshPayState accept pay info whose totalCount matches
     * it. Returns the value it stored.
     */
    public static int setSelectedCount(PayMultiView view, int count) {
        view.selectedCount = count;
        return count;
    }

    public static NovelPayPreviewView getPayDialog(PayMultiView view) {
        return view.payDialog;
    }

    /**
     * Runs refreshPayState, which does nothing unless selectedCount matches the pay info's
     * totalCount.
     */
    public static void refreshCells(PayMultiView view) {
        view.refreshPayState();
    }

    public static TextView getCell0TagText(PayMultiView view) {
        return view.cell0TagText;
    }

    /**
     * Returns flag unchanged without reading view.
     */
    public static boolean echoFlag(PayMultiView view, boolean flag) {
        return flag;
    }

    public static TextView getSelfChargeText(PayMultiView view) {
        return view.selfChargeText;
    }

    /**
     * Writes the total line through updateTotalPriceText; currentPriceInfo must already be set.
     */
    public static void forwardTotalText(PayMultiView view, String content) {
        view.updateTotalPriceText(content);
    }

    /**
     * Replaces the price info without rebinding the cells. Totals built afterwards use the new
     * title and pageNum.
     */
    public static ChapterPage setCurrentPriceInfo(PayMultiView view, ChapterPage priceInfo) {
        view.currentPriceInfo = priceInfo;
        return priceInfo;
    }

    /**
     * Writes count into every visible custom input through fillInputs.
     */
    public static void forwardFillInputs(PayMultiView view, int count) {
        view.fillInputs(count);
    }

    /**
     * Same as calling selectChapter directly, including its tracking events and restyling.
     */
    public static void forwardSelectChapter(PayMultiView view, int position, boolean cleanInput) {
        view.selectChapter(position, cleanInput);
    }

    /**
     * Returns the same AdManager that pagerCallback holds.
     */
    public static PagerCallback getPayPresenter(PayMultiView view) {
        return view.presenter;
    }

    public static TextView getCell1TagText(PayMultiView view) {
        return view.cell1TagText;
    }

    public static NovelContainerImageView getCell1TagIcon(PayMultiView view) {
        return view.cell1TagIcon;
    }

    public static View getCell2Container(PayMultiView view) {
        return view.cell2Container;
    }

    /**
     * Null until showInputCell has opened a cell.
     */
    public static NovelContainerImageView getActiveTagIcon(PayMultiView view) {
        return view.activeTagIcon;
    }

    public static long getBookId(PayMultiView view) {
        return view.bookId;
    }

    /**
     * Returns the ReadRecord stored by initPayView as bonusInfo.
     */
    public static ReadRecord getReadRecord(PayMultiView view) {
        return view.bonusInfo;
    }

    public static View getCell0Container(PayMultiView view) {
        return view.cell0Container;
    }

    /**
     * Writes the total line for a plain number through updateTotalByCount.
     */
    public static void forwardTotalByCount(PayMultiView view, int count) {
        view.updateTotalByCount(count);
    }

    public static void forwardShowDiscount(PayMultiView view, ChapterInfo.BuyInfo buyInfo) {
        view.showDiscountDialog(buyInfo);
    }

    public static View getCell1Container(PayMultiView view) {
        return view.cell1Container;
    }

    /**
     * Full rebind, including the pendingCount restore and the reselection.
     */
    public static void forwardBindData(PayMultiView view, ChapterPage priceInfo) {
        view.bindData(priceInfo);
    }

    public static int getSelectedCount(PayMultiView view) {
        return view.selectedCount;
    }

    /**
     * Stores pay info without refreshing anything; refreshPayState has to run for it to show.
     */
    public static BookData setCurrentPayInfo(PayMultiView view, BookData payInfo) {
        view.currentPayInfo = payInfo;
        return payInfo;
    }

    /**
     * Writes text to the visible secondary labels through convertPbToBookText.
     */
    public static void forwardBonusText(PayMultiView view, String text) {
        view.convertPbToBookText(text);
    }

    /**
     * Null until bindSubmitButton has run.
     */
    public static Button getSubmitButton(PayMultiView view) {
        return view.submitButton;
    }

    public static TextView getCell2TagText(PayMultiView view) {
        return view.cell2TagText;
    }

    /**
     * Null until showInputCell has opened a cell.
     */
    public static TextView getActiveTagText(PayMultiView view) {
        return view.activeTagText;
    }

    public static NovelContainerImageView getCell3TagIcon(PayMultiView view) {
        return view.cell3TagIcon;
    }

    public static TextView getCouponTipView(PayMultiView view) {
        return view.couponTipText;
    }

    public static BookData getPayInfo(PayMultiView view) {
        return view.currentPayInfo;
    }

    public static ChapterPage.ChapterItem getCurrentPurchaseInfo(PayMultiView view) {
        return view.selectedItem;
    }

    /**
     * Within this class this is the only writer of payType.
     */
    public static void setPayType(PayMultiView view, String payType) {
        view.payType = payType;
    }
}
