package com.ms.engage.ui

/** A reader post's details; video rows size themselves as they do in FeedDetailsView. */
class NewReaderPostDetailActivity : BaseActivity()
