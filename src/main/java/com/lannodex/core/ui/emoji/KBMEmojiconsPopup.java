/*
 * Shows an emoji keyboard as a PopupWindow anchored at the bottom of rootView. The constructor
 * builds a pager whose page 0 is the recents grid, followed by one grid per category, and adds a
 * tab per page. It reopens on the page stored in KBMEmojiRecentsManager. setSizeForSoftKeyboard
 * must be called for keyboard state to be tracked at all: its layout listener sizes the popup to
 * the soft keyboard, reports open and close changes and performs any show that showAtBottomPending
 * deferred. onPageSelected keeps the tab highlight and the stored page in step with the pager.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannodex.core.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji keyboard: a pager of emoji grids (recents, then the seven categories) with a tab per
 * page and a backspace key, shown in place of the soft keyboard at the bottom of rootView.
 */
public class KBMEmojiconsPopup extends PopupWindow implements ViewPager.OnPageChangeListener {
    private final View rootView;
    private final Context context;
    private final ViewPager emojisPager;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Public so callers can reach the recents grid through getRecentsGridView.
     */
    public EmojisPagerAdapter mEmojisAdapter;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
    /**
     * Set only by the layout listener from setSizeForSoftKeyboard, so it stays false if that
     * method is never called.
     */
    private boolean isOpened;
    /**
     * Set by showAtBottomPending while the keyboard is closed, and cleared once the listener shows
     * the popup.
     */
    private boolean pendingOpen;
    private int keyBoardHeight;

    public KBMEmojiconsPopup(View rootView, Context context, KBMEmojiClickListener emojiClickListener) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.kbm_emojicons_popup, null);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fixed height from resources, used until a soft keyboard has been measured.
        setSize(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.kbm_emoji_keyboard_height));

        List<List<String>> categories = Arrays.asList(KBMEmojiUtils.getPeopleEmojis(), KBMEmojiUtils.getNatureEmojis(), KBMEmojiUtils.getFoodEmojis(),
                KBMEmojiUtils.getSportsEmojis(), KBMEmojiUtils.getTravelEmojis(), KBMEmojiUtils.getObjectEmojis(), KBMEmojiUtils.getSymbolEmojis());
        List<KBMEmojiCommons> pages = new ArrayList<>();
        // Recents must be added first, because tab 0's label and getRecentsGridView both take page
        // 0 to be the recents grid.
        pages.add(new KBMEmojiRecentsGridView(context, emojiClickListener));
        for (List<String> category : categories) {
            pages.add(new KBMEmojiconGridView(context, category, emojiClickListener));
        }
        mEmojisAdapter = new EmojisPagerAdapter(pages);
        emojisPager = view.findViewById(R.id.emojis_pager);
        emojisPager.setAdapter(mEmojisAdapter);
        emojisPager.addOnPageChangeListener(this);

        LinearLayout tabBar = view.findViewById(R.id.emojis_tab);
        for (int i = 0; i < pages.size(); i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            // Other tabs show their category's first emoji; tab i reads categories.get(i - 1)
            // because the recents page sits at 0.
            tab.setText(i == 0 ? context.getString(R.string.com_kbm_emoji_recents) : Html.fromHtml(categories.get(i - 1).get(0)));
            final int page = i;
            tab.setOnClickListener(v -> emojisPager.setCurrentItem(page));
            // Each tab takes an equal share of the width and is inserted before the bar's last
            // existing child, which therefore stays at the end.
            tabBar.addView(tab, tabBar.getChildCount() - 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        view.findViewById(R.id.emojis_backspace).setOnClickListener(v -> {
            if (onEmojiconBackspaceClickedListener != null) {
                onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
            }
        });
        // Opens on the last page used; recents when they hold anything.
        int page = KBMEmojiRecentsManager.getInstance(context).getRecentPage();
        // A stored page 0 with no recents would open on an empty grid, so the first category (page
        // 1) opens instead.
        if (page == 0 && KBMEmojiRecentsManager.getInstance(context).getRecentEmojis().isEmpty()) {
            page = 1;
        }
        emojisPager.setCurrentItem(page, false);
        // setCurrentItem does not report onPageSelected when the page is already current, as with
        // page 0 on a new pager. This direct call makes the tab highlight and the stored page
        // match the opening page.
        onPageSelected(page);
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        this.onSoftKeyboardOpenCloseListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        this.onEmojiconBackspaceClickedListener = listener;
    }

    public boolean isKeyBoardOpen() {
        return isOpened;
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup now when the soft keyboard is open, otherwise as soon as it opens.
     */
    public void showAtBottomPending() {
        // Depends on isOpened, which only the listener from setSizeForSoftKeyboard updates.
        if (isKeyBoardOpen()) {
            showAtBottom();
        } else {
            pendingOpen = true;
        }
    }

    private void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Watches rootView's visible height: a loss of more than 100 px is the soft keyboard, whose
     * height the popup takes.
     */
    public void setSizeForSoftKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // This is the screen height left below the visible frame. For example, a 2000 px root
            // with the frame ending at 1200 gives 800 px, which is taken as the keyboard height;
            // 100 px or less counts as no keyboard.
            int heightDifference = rootView.getRootView().getHeight() - r.bottom;
            if (heightDifference > 100) {
                keyBoardHeight = heightDifference;
                setSize(LinearLayout.LayoutParams.MATCH_PARENT, keyBoardHeight);
                // Callbacks fire only when the state changes, not on every layout pass while the
                // keyboard stays open or closed.
                if (!isOpened && onSoftKeyboardOpenCloseListener != null) {
                    onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);
                }
                isOpened = true;
                // A show deferred by showAtBottomPending happens here, once, on the first layout
                // with the keyboard open.
                if (pendingOpen) {
                    showAtBottom();
                    pendingOpen = false;
                }
            } else {
                if (isOpened && onSoftKeyboardOpenCloseListener != null) {
                    onSoftKeyboardOpenCloseListener.onKeyboardClose();
                }
                isOpened = false;
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setBackgroundResource(i == position ? R.color.kbm_emoji_tab_selected : android.R.color.transparent);
        }
        // Remembered so that the next popup reopens on this page.
        KBMEmojiRecentsManager.getInstance(context).setRecentPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * The pages of the emoji pager; page 0 is the recents grid.
     */
    public static class EmojisPagerAdapter extends PagerAdapter {
        private final List<KBMEmojiCommons> views;

        public EmojisPagerAdapter(List<KBMEmojiCommons> views) {
            this.views = views;
        }

        public KBMEmojiRecentsGridView getRecentsGridView() {
            return (KBMEmojiRecentsGridView) views.get(0);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page's view is made once in the constructor and reused. instantiateItem
            // attaches it and returns the view itself as the page key, which isViewFromObject
            // compares by identity.
            View view = views.get(position).rootView;
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object key) {
            return key == view;
        }
    }
}
