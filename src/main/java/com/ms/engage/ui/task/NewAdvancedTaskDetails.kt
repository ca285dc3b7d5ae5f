package com.ms.engage.ui.task

import com.ms.engage.ui.BaseActivity

/** A task's details, a host of video rows. */
class NewAdvancedTaskDetails : BaseActivity()
