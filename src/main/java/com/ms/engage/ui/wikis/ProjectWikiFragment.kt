/*
 * Shows the wikis of the project open in the parent activity, reading them from
 * Cache.masterPostList keyed by the project ID and asking RequestUtility for more with request
 * code 175. The flow is a loop: setListData fills wikiList from the cache and calls sendRequest
 * when nothing is there, and handleUI receives the reply for code 175 and calls setListData(true)
 * to rebuild the list. reqSend and isGotEmpty carry state between those calls.
 */
package com.ms.engage.ui.wikis

import android.os.Message
import android.widget.Toast

import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.Post
import com.ms.engage.R
import com.ms.engage.utils.RequestUtility
import com.ms.engage.utils.hide
import com.ms.engage.utils.show
import com.ms.engage.widget.MAToast

class ProjectWikiFragment : BaseWikiListFragment() {

    /**
     * Asks for more after the items already shown, so with 40 wikis in the list the call carries
     * 40 and 20; reqSend stays true until a non-error reply for code 175 arrives.
     */
    override fun sendRequest() {
        RequestUtility.getProjectPostsOrWikis(
            parentActivity, parentActivity.projectID, context,
            175, wikiList.size, 20
        )
        reqSend = true

    }

    /**
     * Same request as sendRequest but with 0 in place of the list size, and reqSend is left
     * untouched.
     */
    override fun onRefresh() {
        RequestUtility.getProjectPostsOrWikis(
            parentActivity, parentActivity.projectID, context,
            175, 0, 20
        )
    }

    override fun handleUI(message: Message) {
        if (message.what == 1) {
            if (message.arg1 == 175) {
                // An arg2 of 4 carries an error text in obj, which is only shown as a toast;
                // reqSend is not cleared on this path.
                if (message.arg2 == 4) {
                    val errorMessage = message.obj.toString()
                    MAToast.makeText(
                        parentActivity, errorMessage,
                        Toast.LENGTH_SHORT
                    )
                } else {
                    reqSend = false
                    val noData = message.obj
                    // An Int 0 in obj marks the project as having no wikis, which stops
                    // setListData from asking again; any other obj leaves isGotEmpty as it was.
                    if (noData != null && noData is Int) {
                        isGotEmpty = noData == 0
                    }

                    // Passing true keeps setListData from sending another request, so an empty
                    // reply cannot start a new fetch.
                    setListData(true)
                }
            } else {
                super.handleUI(message)
            }
        } else {
            super.handleUI(message)
        }
    }

    override fun setListData(showList: Boolean) {
        // The list is rebuilt from the cache on each call, never appended to.
        wikiList.clear()
        if (parentActivity.projectID.isNotEmpty()) {
            if (Cache.masterPostList[parentActivity.projectID] != null) {
                val cachedPosts =
                    Cache.masterPostList[parentActivity.projectID]
                if (cachedPosts!!.posts.size > 0) {
                    wikiList
                        .addAll(Cache.masterPostList[parentActivity.projectID]!!.posts)
                }
            } else if (parentActivity.project != null) {
                val project =
                    parentActivity.project
                Cache.masterPostList[parentActivity.projectID] =
                    Post(
                        parentActivity.projectID,
                        project?.name
                    )
            }
        }


        binding.swipeRefreshLayout.isRefreshing = false
        // Only a first load with an empty list and no known-empty reply shows the spinner and
        // fetches; every other case draws the list, even when it is empty.
        if (wikiList.isEmpty() && !showList && !isGotEmpty) {
            binding.progressBar.root.show()
            sendRequest()

        } else {
            binding.progressBar.root.hide()
            buildListView()
        }
    }


    override fun setEmptyViewText() {
        val emptyText = binding.emptyView

        val emptyMessage = getString(R.string.str_format_no_available)
        emptyText.text = String.format(emptyMessage, getString(R.string.str_wikis))
    }

    companion object {

        const val TAG = "ProjectWikiFragment"
        var lastInstance: ProjectWikiFragment? = null
        /**
         * Every read builds a new fragment and replaces lastInstance; callers get a fresh instance
         * each time.
         */
        val instance: ProjectWikiFragment
            get() {
                lastInstance = ProjectWikiFragment()
                return lastInstance as ProjectWikiFragment
            }
    }
}
