/*
 * Base for a project's wiki list: it shows wikiList in a RecyclerView whose rows are single
 * TextViews, and leaves fetching, filling and the empty text to subclasses. onAttach must run
 * first because it sets parentActivity; onCreateView then wires refresh, adapter and paging before
 * the first setListData(false). This code only reads reqSend and isGotEmpty, so subclasses must
 * set them around sendRequest to stop repeated page requests.
 */
package com.ms.engage.ui.wikis

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ms.engage.Cache.Post
import com.ms.engage.R
import com.ms.engage.databinding.WikiListFragmentBinding
import com.ms.engage.ui.ProjectBaseActivity
import com.ms.engage.utils.hide
import com.ms.engage.utils.show

/**
 * A project's list of wikis: the first show calls setListData(false); reaching the end of the list
 * asks for the next page while no request is in flight and the server has not reported the end;
 * pulling down refreshes.
 */
abstract class BaseWikiListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var parentActivity: ProjectBaseActivity
    lateinit var binding: WikiListFragmentBinding
    val wikiList = ArrayList<Post>()
    var reqSend = false
    var isGotEmpty = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity is a ProjectBaseActivity, so
        // the fragment can only live in one.
        parentActivity = context as ProjectBaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WikiListFragmentBinding.inflate(inflater, container, false)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = wikiList.size

            // Each row's root view must be a TextView, because onBindViewHolder casts itemView to
            // one.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                layoutInflater.inflate(R.layout.wiki_item, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = wikiList[position].name
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can move no further down. The
                // empty-list check stops the first, empty show from asking for a next page before
                // any data exists.
                if (!recyclerView.canScrollVertically(1) && wikiList.isNotEmpty() && !reqSend && !isGotEmpty) {
                    binding.progressBar.root.show()
                    sendRequest()
                }
            }
        })
        // Runs after binding and the adapter exist, so subclasses may use both here.
        setListData(false)
        return binding.root
    }

    abstract fun sendRequest()

    abstract fun setListData(showList: Boolean)

    abstract fun setEmptyViewText()

    /** An answer that is not the list's own only stops the spinners. */
    open fun handleUI(message: Message) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.progressBar.root.hide()
    }

    /** Shows wikiList, or the empty text when it holds nothing. */
    fun buildListView() {
        if (wikiList.isEmpty()) {
            setEmptyViewText()
            binding.emptyView.show()
        } else {
            binding.emptyView.hide()
        }
        // Redraws every row, since nothing records which rows of wikiList changed.
        binding.recyclerView.adapter!!.notifyDataSetChanged()
    }
}
