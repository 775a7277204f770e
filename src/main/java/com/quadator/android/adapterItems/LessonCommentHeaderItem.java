/*
 * Builds the header row of a FastAdapter list from a SeparatorHeader. A header flagged as the
 * blocked section shows a larger fixed title and hides the count view. Every other header puts its
 * text in the count view and leaves the title empty. Holders are recycled between both kinds, so
 * bind sets every changed property in both branches.
 */
package com.quadator.android.adapterItems;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.quadator.R;
import com.quadator.android.util.functions.AndroidUtils;
import com.quadator.app.models.SeparatorHeader;

import java.util.List;

public class LessonCommentHeaderItem extends AbstractItem<LessonCommentHeaderItem, LessonCommentHeaderItem.ViewHolder> {

    public SeparatorHeader object;

    public LessonCommentHeaderItem withObject(SeparatorHeader object) {
        this.object = object;
        return this;
    }

    /**
     * Wraps the header with an identifier from AndroidUtils. Unlike BlockedUserItem, it needs no
     * activity, because binding adds no click behaviour.
     */
    public static IItem convert(SeparatorHeader object) {
        LessonCommentHeaderItem item = new LessonCommentHeaderItem();
        item.withObject(object);
        item.withIdentifier(AndroidUtils.getStableIdForAdapterItem());
        return item;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        holder.bind(object);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        // Header rows use their own view type id, so they are recycled only among headers.
        return R.id.header_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lesson_comment_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        public void bind(SeparatorHeader object) {
            TextView headerName = itemView.findViewById(R.id.headerTitle);
            TextView commentValue = itemView.findViewById(R.id.comments_count_lesson);
            // The blocked header puts its fixed title in the title view and hides the count,
            // ignoring object.text.
            if (object.isBlockedHeader) {
                headerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                headerName.setText("Blocked");
                headerName.setPadding(0, 0, 0, 20);
                commentValue.setVisibility(View.GONE);
            } else {
                // Other headers show the count, and the title goes back to the layout's empty text,
                // default 14sp size and no padding, which a recycled blocked header changed.
                headerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                headerName.setText("");
                headerName.setPadding(0, 0, 0, 0);
                commentValue.setVisibility(View.VISIBLE);
                commentValue.setText(object.text);
            }
        }
    }
}
