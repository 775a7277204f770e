/*
 * Builds a FastAdapter RecyclerView row that shows one blocked user's circular avatar and full
 * name and lets the user unblock them. convert wraps a BlockedUser with the hosting BaseActivity
 * and an identifier; bindView passes both to the ViewHolder, which makes a row click open a
 * confirmation dialog. Confirming sends the unblock request through the user API and wraps it in
 * the activity's progress dialog. On success it posts an UnBlockEvent carrying the row's adapter
 * position on the default EventBus for subscribers to act on.
 */
package com.quadator.android.adapterItems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.quadator.R;
import com.quadator.android.core.BaseActivity;
import com.quadator.android.screens.production.UnBlockEvent;
import com.quadator.android.util.RxSchedulerHelper;
import com.quadator.android.util.functions.AndroidUtils;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.BlockUnblockUserRequest;
import com.quadator.quadator_model.models.BlockedUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlockedUserItem extends AbstractItem<BlockedUserItem, BlockedUserItem.ViewHolder> {

    /**
     * The click handler uses this for the layout inflater, the progress dialog and error handling,
     * so convert must set it before the row can be clicked.
     */
    public BaseActivity activity;
    public BlockedUser object;

    public BlockedUserItem withObject(BlockedUser object) {
        this.object = object;
        return this;
    }

    public static IItem convert(BlockedUser object, BaseActivity activity){
        BlockedUserItem item = new BlockedUserItem();
        item.activity = activity;
        item.withObject(object);
        // The identifier comes from AndroidUtils rather than from the wrapped user.
        item.withIdentifier(AndroidUtils.getStableIdForAdapterItem());
        return item;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        holder.bind(object, this);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        // The returned view id serves as this row's view type, so FastAdapter recycles these
        // holders apart from other item types.
        return R.id.user_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.user_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        public void bind(BlockedUser user, BlockedUserItem item) {

            LinearLayout itemLayout = (LinearLayout) itemView;
            ImageView imgAvatar = itemView.findViewById(R.id.blockedAvatar);
            TextView txtName = itemView.findViewById(R.id.blockedName);

            AndroidUtils.loadImageCircular(imgAvatar.getContext(), user.block.avatar, imgAvatar, null);
            txtName.setText(user.block.first_name + " " + user.block.last_name);

            // The listener is replaced on every bind, so a recycled holder always acts on the user
            // it currently shows.
            itemView.setOnClickListener(v -> {
                LayoutInflater inflater = item.activity.getLayoutInflater();
                AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                View dialogView = inflater.inflate(R.layout.unblock_dialog, null);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                ((TextView) dialogView.findViewById(R.id.unblock)).setText("Unblock " +
                    user.block.first_name + " " + user.block.last_name + " ?");
                dialogView.findViewById(R.id.unblockUser).setOnClickListener(view -> {
                    dialog.dismiss();
                    item.activity.showProgressDialog("Requesting..");
                    // Errors go to handleFormErrors, which also dismisses the progress dialog
                    // shown just above.
                    QuadatorModelManager.getInstance()
                        .fetchUserApi()
                        .unblockUser(new BlockUnblockUserRequest(user.block.username))
                        .compose(RxSchedulerHelper.applyIoToMainObservableSchedulers())
                        .subscribe(commonResponse -> {
                            // If the activity is finishing, the callback returns before touching
                            // its progress dialog or posting the event.
                            if (item.activity.isFinishing()) {
                                return;
                            }
                            item.activity.dismissProgress();
                            // getAdapterPosition() is read when the response arrives, not when the
                            // row was clicked. It therefore reflects moves made in between, and it
                            // is RecyclerView.NO_POSITION if the holder is no longer bound.
                            EventBus.getDefault().post(new UnBlockEvent(getAdapterPosition()));
                        }, error -> item.activity.handleFormErrors(error));
                });

                dialogView.findViewById(R.id.cancelUnblock).setOnClickListener(view -> {
                    dialog.dismiss();
                });
                dialog.show();
            });

        }
    }
}
