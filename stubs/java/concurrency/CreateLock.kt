/* Stand-in for the renamed coroutines mutex factory (concurrency.createLock). */
package concurrency

fun createLock(locked: Boolean): Lock = object : Lock {}
