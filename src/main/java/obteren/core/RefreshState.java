/*
 * Keeps a header hidden above one content child and moves both together by translationY.
 * onInterceptTouchEvent takes over a downward drag only when the content is already at its top.
 * onTouchEvent then tracks the offset and, on release, either starts a refresh or snaps back.
 * While a refresh runs, both handlers return false and the offset stays at the header height until
 * refreshComplete().
 */
package obteren.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull-to-refresh layout around one content view. Dragging the content down from its top past the
 * header's height and letting go, or autoRefresh(), starts a refresh; refreshComplete() ends it.
 */
public class RefreshState extends ViewGroup {

    /**
     * Told when a refresh starts and ends. The flag is true when autoRefresh() started it.
     */
    public interface StateListener {
        void onRefreshBegin(boolean isAutoRefresh);

        void onRefreshComplete(boolean isAutoRefresh);

        default void onPinChanged(boolean isPinned) {
        }
    }

    /**
     * The header is laid out from -headerHeight to 0, so it stays off the top until the offset
     * reaches headerHeight.
     */
    protected final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private StateListener listener;
    private boolean refreshing;
    private boolean autoRefreshing;
    private boolean dragging;
    private float downY;
    private float lastY;
    /**
     * The current translation of header and content in pixels, kept between 0 and twice
     * headerHeight while dragging.
     */
    private float offset;

    public RefreshState(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 56dp in pixels: at density 2 it is 112.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setText(R.string.sr_pull_down_to_refresh);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setOnRefreshListener(StateListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        startRefresh(true);
    }

    public void refreshComplete() {
        // Calling it when no refresh runs does nothing and notifies no listener.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.setText(R.string.sr_refresh_complete);
        setOffset(0);
        if (listener != null) {
            listener.onRefreshComplete(autoRefreshing);
        }
    }

    private void startRefresh(boolean auto) {
        refreshing = true;
        autoRefreshing = auto;
        header.setText(R.string.sr_refreshing);
        // Holds the header fully in view while the refresh runs.
        setOffset(headerHeight);
        if (listener != null) {
            listener.onRefreshBegin(auto);
        }
    }

    private void setOffset(float value) {
        offset = value;
        header.setTranslationY(offset);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            // The first child that is not the header is the content; any further children are
            // ignored.
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against the layout's own specs; the header's fixed height comes
        // from its LayoutParams.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        header.layout(0, -headerHeight, r - l, 0);
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (refreshing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken over only after the finger has moved down by more than the
                // touch slop and the content cannot scroll further up. Otherwise the content keeps
                // the gesture.
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                    // The drag starts from this point, not from downY, so the slop distance does
                    // not make the offset jump.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // This check is skipped when the intercept already set dragging. It matters when
                // the gesture came straight here because no child took the down event.
                if (!dragging && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Half of the finger's travel, so the pull feels resisted.
                    setOffset(Math.max(0, Math.min(offset + (ev.getY() - lastY) / 2, headerHeight * 2)));
                    header.setText(offset >= headerHeight ? R.string.sr_release_to_refresh
                            : R.string.sr_pull_down_to_refresh);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs both a real drag and an offset of at least headerHeight; with
                // 112, releasing at 111 snaps back.
                boolean release = dragging && offset >= headerHeight;
                dragging = false;
                // ACTION_CANCEL never starts a refresh, even past the threshold.
                if (release && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(false);
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
