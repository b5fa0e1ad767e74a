package app.ads.lib.core.extend.common

/**
 * One value posted on a LiveData; AdController clears the LiveData once an event has been handled.
 */
class Event<T>(val content: T)
