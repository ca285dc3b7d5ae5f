package com.ms.engage.ui.ideas.activities

import com.ms.engage.ui.BaseActivity

/** An idea's details, a host of video rows. */
class IdeaDetailView : BaseActivity()
