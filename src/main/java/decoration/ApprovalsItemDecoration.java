/*
 * getItemOffsets and onDrawOver work as a pair. The first reserves a gap above every row that
 * starts a group, and the second paints the headers into those gaps after the rows are drawn. Both
 * get their header views from header(), which builds, binds, measures and lays out one holder per
 * header id and caches it in the headers map. Later calls reuse that holder without binding it
 * again.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.headers.StickyHeaderAdapter;

/**
 * Sticky headers for a list whose adapter groups its rows: the first row of each group gets its
 * header above it, and the header of the group at the top of the list stays pinned there until the
 * next group's header pushes it up.
 */
public class ApprovalsItemDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;
    /**
     * Keyed by the adapter's header id, so every row of a group shares one measured holder.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public ApprovalsItemDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // The gap equals the header's height, which is known here only because header() has
            // already measured and laid the view out.
            outRect.top = header(parent, position).itemView.getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Every group's first row gets a header, and so does the first visible child even in
            // mid-group, which makes the top header pinned.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position).itemView;
            // Places the header just above its row, but never above the list's top. For example, a
            // row at top 30 with a 50-pixel header gives max(0, -20) = 0.
            int top = Math.max(0, child.getTop() - header.getHeight());
            if (i == 0) {
                // pinned header: pushed up by the next group's first row
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        // The next group's header occupies one header height above that row, so
                        // this header's bottom must stay above it. Both use this header's height.
                        // With h = 50 and the next row at 80, top becomes min(0, 80 - 100) = -20.
                        top = Math.min(top, next.getTop() - 2 * header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            // The header was laid out at (0, 0), so translating the canvas moves it to the row's
            // left edge and the computed top.
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group; any other row starts one when its header id differs
        // from the row above.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.bindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            // Width is exactly the list's, less its horizontal padding. Height is unspecified, so
            // the header takes its content height, and headers without layout params match the
            // parent's width and wrap their content.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(width, parent.getPaddingLeft() + parent.getPaddingRight(), lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width),
                    ViewGroup.getChildMeasureSpec(height, 0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            // Laid out at the origin so that getHeight returns the measured height and draw can be
            // positioned by translation alone.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder;
    }
}
