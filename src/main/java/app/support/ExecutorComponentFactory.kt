/*
 * Turns a small integer selector into a coroutine dispatcher. create looks up an Executor in the
 * container under one of four qualifier annotations and wraps it in an ExecutorDispatcher. The
 * four shared companion instances fix the selectors 0 to 3.
 */
package app.support

import components.ComponentFactory
import components.ComponentQualifier
import ads.webview.ComponentContainer
import coroutines.ExecutorDispatcher
import java.util.concurrent.Executor
import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.Ui

/**
 * serviceType picks the qualifier in create. Any value other than 0, 1 or 2 falls through to the
 * Ui executor, so 3 and, for example, 7 behave the same. If the container entry is null or is not
 * an Executor, the cast throws instead of returning a dispatcher.
 */
class ExecutorComponentFactory(@JvmField val serviceType: Int) : ComponentFactory {
  override fun create(container: ComponentContainer): Any =
    when (serviceType) {
      0 -> {
        val localExecutor = container.get(ComponentQualifier(Background::class.java, Executor::class.java)) as Executor
        ExecutorDispatcher(localExecutor)
      }
      1 -> {
        val localExecutor = container.get(ComponentQualifier(Lightweight::class.java, Executor::class.java)) as Executor
        ExecutorDispatcher(localExecutor)
      }
      2 -> {
        val localExecutor = container.get(ComponentQualifier(Blocking::class.java, Executor::class.java)) as Executor
        ExecutorDispatcher(localExecutor)
      }
      else -> {
        val localExecutor = container.get(ComponentQualifier(Ui::class.java, Executor::class.java)) as Executor
        ExecutorDispatcher(localExecutor)
      }
    }

  companion object {
    @JvmField
    val backgroundFactory: ExecutorComponentFactory = ExecutorComponentFactory(0)
    @JvmField
    val lightweightFactory: ExecutorComponentFactory = ExecutorComponentFactory(1)
    @JvmField
    val blockingFactory: ExecutorComponentFactory = ExecutorComponentFactory(2)
    @JvmField
    val uiFactory: ExecutorComponentFactory = ExecutorComponentFactory(3)
  }
}
