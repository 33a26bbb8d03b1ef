/*
 * Base RecyclerView adapter for ringtone rows, each with a name, a play button, a playing
 * animation and an expandable panel of operations. Every subclass filters one static list, loaded
 * once from RingtoneDBManager, in initData; the constructor and updateData call it. Two positions
 * record which row's panel is open and which row is drawn as playing. Their setters notify only
 * the old and new rows so just those rebind. Clicks in the view holder toggle those positions,
 * then pass the view, bound entity and position to an optional listener.
 */
package com.jaltevio.iphone.ringtones.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevio.iphone.ringtones.entity.RingtoneDBManager;
import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;
import com.obvovan.great.iphoneringtones.R;

import java.util.List;

public abstract class BaseRingtonesAdapter extends RecyclerView.Adapter<BaseRingtonesAdapter.MyViewHolder> {

    protected Context context;
    /**
     * Position of the row whose operations panel is shown; -1 means no panel is open.
     */
    protected int currentItemPosition = -1;
    /**
     * Position of the row drawn with the play button selected and the animation running; -1 means
     * none.
     */
    protected int currentPlayPostion = -1;

    /**
     * Static, so all adapter instances and subclasses share one list, read from the database only
     * on the first construction; updateData re-filters this list rather than re-reading the
     * database.
     */
    protected static List<RingtoneEntity> allRingtones;
    protected List<RingtoneEntity> ringtones;
    private BaseRingtonesAdapterListener listener;

    public BaseRingtonesAdapter(Context context) {
        this.context = context;

        if (allRingtones == null) {
            allRingtones = RingtoneDBManager.getInstance(context).getAllRingtones();
        }

        // initData runs from the superclass constructor, before subclass fields are set; the shown
        // subclasses only read allRingtones, which is already loaded above.
        ringtones = initData();

    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int position) {
        RingtoneEntity r = ringtones.get(position);
        vh.tvRingtoneName.setText(r.getName());

        // Visibility is decided from the stored position on every bind, so a recycled holder never
        // keeps a panel opened for another row.
        if (currentItemPosition == position) {
            vh.llRintoneOperation.setVisibility(View.VISIBLE);
        } else {
            vh.llRintoneOperation.setVisibility(View.GONE);
        }

        // The cast requires the img_ringtone_play drawable to be an AnimationDrawable; starting or
        // stopping it on each bind keeps the animation running only on the playing row.
        if(currentPlayPostion == position){
            vh.imageViewPlay.setSelected(true);
            vh.imgRingtonePlay.setVisibility(View.VISIBLE);
            ((AnimationDrawable) vh.imgRingtonePlay.getDrawable()).start();
        } else {
            vh.imageViewPlay.setSelected(false);
            vh.imgRingtonePlay.setVisibility(View.GONE);
            ((AnimationDrawable) vh.imgRingtonePlay.getDrawable()).stop();
        }
        vh.rlSetFavorite.setSelected(r.isFavorite());

        // Stored so the click handler can pass the row's entity to the listener.
        vh.setRingtoneEntity(r);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGrrop, int viewType) {

        return new MyViewHolder(LayoutInflater.from(viewGrrop.getContext()).inflate(R.layout.item_iphone_ringtones, viewGrrop, false));
    }

    /**
     * Rebinds the old row, then the new one; for example, moving from 2 to 5 rebinds row 2 (panel
     * hidden) and row 5 (panel shown), while passing -1 only collapses the old row.
     */
    public void setCurrentItemPosition(int currentPostion){
        if(this.currentItemPosition != -1) {
            notifyItemChanged(this.currentItemPosition);
        }
        this.currentItemPosition = currentPostion;
        if(this.currentItemPosition != -1) {
            notifyItemChanged(this.currentItemPosition);
        }
    }

    /**
     * Same pattern as setCurrentItemPosition: the previously playing row is rebound to stop its
     * animation and the new one to start it; -1 just stops the old row.
     */
    public void setCurrentPlayPosition(int position){
        if(this.currentPlayPostion != -1) {
            notifyItemChanged(this.currentPlayPostion);
        }
        this.currentPlayPostion = position;
        if(this.currentPlayPostion != -1) {
            notifyItemChanged(this.currentPlayPostion);
        }
    }

    public abstract List<RingtoneEntity> initData();

    /**
     * Re-runs the subclass filter over the shared list and redraws every row.
     */
    public void updateData(){
        ringtones = initData();
        notifyDataSetChanged();
    }

    /**
     * Linear scan that stops at the first matching id; an unknown id changes nothing. The entity
     * is the same object held in the shared static list, so other adapters see the new flag after
     * their next updateData.
     */
    public void updateFavoriteState(int ringtoneId, boolean ringtoneFavorite){
        for (int i = 0; i < ringtones.size(); i++){
            RingtoneEntity r = ringtones.get(i);
            if(r.get_id() == ringtoneId){
                r.setFavorite(ringtoneFavorite);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setListener(BaseRingtonesAdapterListener l){
        this.listener = l;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView imageViewPlay;
        public TextView tvRingtoneName;

        public RingtoneEntity ringtoneEntity;

        public LinearLayout llRintoneOperation;
        public RelativeLayout rlRintoneInfo;
        public RelativeLayout rlSetRingtone;
        public RelativeLayout rlSetAlarm;
        public RelativeLayout rlSetFavorite;
        public RelativeLayout rlSetNotification;
        public ImageView imgRingtonePlay;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageViewPlay = (ImageView) itemView.findViewById(R.id.btn_play_ringtone);
            tvRingtoneName = (TextView) itemView.findViewById(R.id.tv_ringtone_name);

            llRintoneOperation = (LinearLayout) itemView.findViewById(R.id.ll_ringtone_operation);
            rlRintoneInfo = (RelativeLayout) itemView.findViewById(R.id.rl_ringtone_info);
            rlSetRingtone = (RelativeLayout) itemView.findViewById(R.id.rl_ringtone_operation_set_ringtone);
            rlSetAlarm = (RelativeLayout) itemView.findViewById(R.id.rl_ringtone_operation_set_alarm);
            rlSetFavorite = (RelativeLayout) itemView.findViewById(R.id.rl_ringtone_operation_set_favorite);
            rlSetNotification = (RelativeLayout) itemView.findViewById(R.id.rl_ringtone_operation_set_notification);
            imgRingtonePlay = (ImageView) itemView.findViewById(R.id.img_ringtone_play);

            imageViewPlay.setOnClickListener(this);
            rlSetAlarm.setOnClickListener(this);
            rlSetFavorite.setOnClickListener(this);
            rlSetNotification.setOnClickListener(this);
            rlSetRingtone.setOnClickListener(this);

            // Toggles the panel: if it is showing, it is collapsed; otherwise this row opens and
            // setCurrentItemPosition closes the previously open row.
            rlRintoneInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(llRintoneOperation.isShown()) {
                        setCurrentItemPosition(-1);
                    } else {
                        setCurrentItemPosition(getLayoutPosition());
                    }
                }
            });
        }

        public void setRingtoneEntity(RingtoneEntity r){
            this.ringtoneEntity = r;
        }

        /**
         * Only the play button changes adapter state here, using the selected state set during
         * bind to choose stop or play this row. Every registered click, including play, is then
         * forwarded to the listener.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_play_ringtone:
                    if(imageViewPlay.isSelected()){
                        setCurrentPlayPosition(-1);
                    } else {
                        setCurrentPlayPosition(getLayoutPosition());
                    }
                    break;

            }
            if(listener != null) {
                listener.onViewClick(view, ringtoneEntity , getLayoutPosition());
            }
        }
    }

    /**
     * Callback for clicks on the play button and the four operation views of a row, given the
     * clicked view, the row's entity and its layout position.
     */
    public static interface BaseRingtonesAdapterListener{
        public void onViewClick(View v, RingtoneEntity r, int position);
    }
}
