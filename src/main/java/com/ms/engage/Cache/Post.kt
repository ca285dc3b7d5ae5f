package com.ms.engage.Cache

/** A project (or a wiki of it) by id and name; a project's posts are its wikis. */
class Post(val id: String, val name: String?) {
    val posts = ArrayList<Post>()
}
