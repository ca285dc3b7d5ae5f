package com.ms.engage.ui

import android.os.Bundle
import android.os.Message
import com.ms.engage.Cache.Post
import com.ms.engage.ui.wikis.BaseWikiListFragment
import com.ms.engage.ui.wikis.ProjectWikiFragment

/** A project's screen, started with its id ("project_id") and name ("project_name"): it lists the project's wikis. */
open class ProjectBaseActivity : BaseActivity() {
    var projectID = ""
    var project: Post? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        projectID = intent.getStringExtra("project_id") ?: ""
        project = Post(projectID, intent.getStringExtra("project_name"))
        title = project?.name
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ProjectWikiFragment.instance, ProjectWikiFragment.TAG)
                .commitNow()
        }
    }

    /** The server's answers go to the list shown. */
    fun handleUI(message: Message) {
        (supportFragmentManager.findFragmentByTag(ProjectWikiFragment.TAG) as? BaseWikiListFragment)?.handleUI(message)
    }
}
