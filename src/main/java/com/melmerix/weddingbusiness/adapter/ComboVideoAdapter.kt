/*
 * Lists a package's videos by title and lets one shared GSYVideoHelper play them in place.
 * setVideoHelper must be called before rows are bound for players to be attached; without it rows
 * still show titles but a tap on play does nothing. On a tap, the helper gets the row's position
 * and TAG, every row is rebound, the builder gets that row's title and url, and then playback
 * starts.
 */
package com.melmerix.weddingbusiness.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ComboVideoBean
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper

/**
 * The videos of a package. One shared player (the helper's) plays in the row whose 播放 was tapped.
 */
class ComboVideoAdapter(private val context: Context) : RecyclerView.Adapter<ComboVideoAdapter.Holder>() {
    /**
     * Passed with every position to the helper, so the helper's play position and the rows'
     * players are matched on the same key.
     */
    @JvmField
    val TAG = "ComboVideoAdapter"
    private val mList = ArrayList<ComboVideoBean>()
    private var mHelper: GSYVideoHelper? = null
    private var mBuilder: GSYVideoHelper.GSYVideoHelperBuilder? = null

    fun setVideoHelper(helper: GSYVideoHelper, builder: GSYVideoHelper.GSYVideoHelperBuilder) {
        mHelper = helper
        mBuilder = builder
    }

    /** Replaces the videos; a null list empties it. */
    fun refresh(list: List<ComboVideoBean>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_combo_video, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mList[position]
        holder.title.text = item.title
        mHelper?.addVideoPlayer(position, holder.cover, TAG, holder.container, holder.play)
        holder.play.setOnClickListener {
            val helper = mHelper ?: return@setOnClickListener
            // The position is read at tap time rather than captured at bind time, so it stays
            // correct after the list changes; a row that is being removed reports NO_POSITION and
            // is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            helper.setPlayPositionAndTag(pos, TAG)
            notifyDataSetChanged()
            mBuilder?.setVideoTitle(mList[pos].title)?.setUrl(mList[pos].videoUrl)
            helper.startPlay()
        }
    }

    override fun getItemCount(): Int = mList.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_video_title)
        val container: FrameLayout = view.findViewById(R.id.video_item_container)
        val cover: View = view.findViewById(R.id.video_item_cover)
        val play: View = view.findViewById(R.id.video_item_play)
    }
}
