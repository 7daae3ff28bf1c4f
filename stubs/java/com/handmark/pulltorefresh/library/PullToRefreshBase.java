// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a vertical layout holding a
// scrollable view, a start label (placed by the subclass) and an end label below it. A drag down
// while the view is at its start, past a threshold, then released, is a pull from start; a drag
// up at its end is a pull from end. Each calls the OnRefreshListener2 only when the Mode allows
// it, and the view stays refreshing until onRefreshComplete(). pullFromStart() / pullFromEnd()
// do the same from code. Views are built in code, no resources.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0;
    private static final int START = 1;
    private static final int END = 2;

    private final T refreshableView;
    private final Label startLabel;
    private final Label endLabel;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private int pulling = NONE;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        startLabel = new Label(context, "下拉刷新...");
        endLabel = new Label(context, "上拉加载...");
        refreshableView = createRefreshableView(context, attrs);
        addStartLabel(startLabel.view, refreshableView);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endLabel.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the start label at the start of the view (e.g. as a list header). */
    protected abstract void addStartLabel(View label, T refreshableView);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        startLabel.show(Label.HIDDEN);
        endLabel.show(Label.HIDDEN);
    }

    /** Starts a pull from start as a released drag would; false if the Mode or state forbids it. */
    public boolean pullFromStart() {
        if (refreshing || !mode.allowsStart() || listener == null) {
            return false;
        }
        refreshing = true;
        startLabel.show(Label.REFRESHING);
        listener.onPullDownToRefresh(this);
        return true;
    }

    /** Starts a pull from end as a released drag would; false if the Mode or state forbids it. */
    public boolean pullFromEnd() {
        if (refreshing || !mode.allowsEnd() || listener == null) {
            return false;
        }
        refreshing = true;
        endLabel.show(Label.REFRESHING);
        listener.onPullUpToRefresh(this);
        return true;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final Label start = includeStart ? startLabel : null;
        final Label end = includeEnd ? endLabel : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                setText(Label.PULL, pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                setText(Label.REFRESHING, refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                setText(Label.RELEASE, releaseLabel);
            }

            private void setText(int state, CharSequence text) {
                if (start != null) {
                    start.setText(state, text);
                }
                if (end != null) {
                    end.setText(state, text);
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    break;
                }
                if (pulling == NONE) {
                    if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                        pulling = START;
                    } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                        pulling = END;
                    }
                }
                if (pulling == START) {
                    startLabel.show(dy >= threshold ? Label.RELEASE : Label.PULL);
                } else if (pulling == END) {
                    endLabel.show(-dy >= threshold ? Label.RELEASE : Label.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (!refreshing) {
                    startLabel.show(Label.HIDDEN);
                    endLabel.show(Label.HIDDEN);
                    if (released && pulling == START && dy >= threshold) {
                        pullFromStart();
                    } else if (released && pulling == END && -dy >= threshold) {
                        pullFromEnd();
                    }
                }
                pulling = NONE;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** One loading label: a TextView showing the text of its current state, hidden when idle. */
    static class Label {

        static final int HIDDEN = 0;
        static final int PULL = 1;
        static final int RELEASE = 2;
        static final int REFRESHING = 3;

        final TextView view;
        private final CharSequence[] texts;
        private int state = HIDDEN;

        Label(Context context, CharSequence pullText) {
            view = new TextView(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setVisibility(View.GONE);
            texts = new CharSequence[] { null, pullText, "放开刷新...", "正在载入..." };
        }

        void setText(int state, CharSequence text) {
            texts[state] = text;
            show(this.state);
        }

        void show(int state) {
            this.state = state;
            view.setText(texts[state]);
            view.setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
        }
    }
}
