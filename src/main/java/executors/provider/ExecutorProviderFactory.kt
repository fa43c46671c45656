/*
 * Wraps one of four tagged executors, taken from a ComponentContainer, in an ExecutorDispatcher,
 * picking the tag by an integer kind fixed at construction. The companion holds one shared factory
 * for each kind from 0 to 3.
 */
package executors.provider

import components.ComponentFactory
import components.ComponentQualifier
import concurrent.BackgroundExecutorTag
import concurrent.DefaultExecutorTag
import concurrent.IoExecutorTag
import concurrent.LightweightExecutorTag
import dispatchers.ExecutorDispatcher
import java.util.concurrent.Executor
import ads.webview.ComponentContainer

class ExecutorProviderFactory(private val kind: Int) : ComponentFactory {
    override fun create(container: ComponentContainer): Any {
        // Kinds 0, 1 and 2 map to their own tags; any other value, 3 or otherwise, falls back to
        // the background tag.
        val tag: Class<out Annotation> = when (kind) {
            0 -> DefaultExecutorTag::class.java
            1 -> IoExecutorTag::class.java
            2 -> LightweightExecutorTag::class.java
            else -> BackgroundExecutorTag::class.java
        }
        // The cast throws ClassCastException if the container returns something other than an
        // Executor.
        val executor = container.get(ComponentQualifier(tag, Executor::class.java)) as Executor
        return ExecutorDispatcher(executor)
    }

    companion object {
        @JvmField
        val defaultExecutorProvider = ExecutorProviderFactory(0)
        @JvmField
        val ioExecutorProvider = ExecutorProviderFactory(1)
        @JvmField
        val lightweightExecutorProvider = ExecutorProviderFactory(2)
        @JvmField
        val backgroundExecutorProvider = ExecutorProviderFactory(3)
    }
}
