package com.ms.engage.Cache

/** What the server sent, kept for the screens: project id -> the project's posts. */
object Cache {
    val masterPostList = HashMap<String, Post>()
}
