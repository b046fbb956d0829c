/*
 * Shows case records in a RecyclerView, with one row per record holding a title, content text, a
 * Glide-loaded image and one of two collect labels. The adapter is also the single click listener
 * for every row layout. Each holder is stored as its layout's tag, so a click can find the row's
 * current position and open WebProActivity with that record's id. addAll appends records and
 * notifies only the inserted range, while refresh swaps in a new backing list and redraws
 * everything.
 */
package com.melmerix.weddingbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.model.CaseNewListBean;
import com.melmerix.weddingbusiness.model.GetColorProjectData;
import com.melmerix.weddingbusiness.ui.activity.manager.WebProActivity;
import com.melmerix.weddingbusiness.widget.MyImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.MyViewHolder> implements View.OnClickListener{
    private OnClickListener mClickListener;
    private Context context;
    /**
     * Starts empty and is replaced, not cleared, by refresh, so a list obtained from getList
     * before a refresh no longer reflects the adapter afterward.
     */
    private List<CaseNewListBean.ResultBean> list;
    public List<CaseNewListBean.ResultBean> getList() {
        return list;
    }

    public ProjectAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_project_store_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // The one shared listener gets only the clicked view, so the tag is how onClick gets back
        // to the holder.
        holder.mLayout.setTag(holder);
        holder.mLayout.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProjectAdapter.MyViewHolder holder, int position) {
        CaseNewListBean.ResultBean listBean = list.get(position);
        holder.title.setText(listBean.getTitle());
      // Both labels are set on every bind because holders are reused; only one is ever visible,
      // chosen by whether the record is already the user's material.
      if(listBean.isIsMyMaterial()){
          holder.mTvCollect.setVisibility(View.GONE);
            holder.mTvHaveCollect.setVisibility(View.VISIBLE);
      }else{
          holder.mTvCollect.setVisibility(View.VISIBLE);
          holder.mTvHaveCollect.setVisibility(View.GONE);
      }
     
        holder.keyWord.setText(listBean.getContent());
        // If the image fails to load, the gray_background color is shown in its place.
        Glide.with(context).load(listBean.getFile())
                .error(R.color.gray_background)
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void addAll(Collection<? extends CaseNewListBean.ResultBean> list) {
        // Captured before appending so the notified range starts at the first new item; for
        // example, 5 existing items plus 3 added gives notifyItemRangeInserted(5, 3).
        int lastIndex = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(lastIndex, list.size());
    }

    public void refresh(Collection<? extends CaseNewListBean.ResultBean> list) {
        // A fresh list is built, so the collection passed in is copied and not kept.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
    @Override
    public void onClick(View v) {
        MyViewHolder holder = (MyViewHolder) v.getTag();
        // The adapter position is read at click time because items may have been inserted since
        // binding; NO_POSITION means the row is no longer backed by data, so the click is ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        context.startActivity(new Intent(context, WebProActivity.class)
                .putExtra("id", list.get(position).getId()));
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private MyImageView img;
        private TextView
                title,
                mTvCollect,
                mTvHaveCollect,
                keyWord;
        private LinearLayout mLayout;

        public MyViewHolder(View view) {
            super(view);
            img = (MyImageView) view.findViewById(R.id.item_project_img);
            title = (TextView) view.findViewById(R.id.item_project_title);
            mTvCollect = (TextView) view.findViewById(R.id.item_project_grade);
            mTvHaveCollect = (TextView) view.findViewById(R.id.tv_have_collect);
            keyWord = (TextView) view.findViewById(R.id.item_project_key_word);
            mLayout= (LinearLayout) view.findViewById(R.id.item_project_layout);
        }
    }

    public interface OnClickListener{
        void onClick(GetColorProjectData.DataList data);
    }

    public void setAssignListener(OnClickListener listener){
        this.mClickListener = listener;
    }
}
