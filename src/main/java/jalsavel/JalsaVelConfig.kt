package jalsavel

import concurrency.Lock
import concurrency.createLock
import credentials.ServiceCredentials
import dispatch.DispatcherProvider
import vkauth.VkSilentAuthInfoProvider

class JalsaVelConfig(
    private val dispatchers: DispatcherProvider,
    private val serviceCredentials: ServiceCredentials,
    private val vkJalsaVelInfoProvider: VkSilentAuthInfoProvider
) {

    companion object {
        /**
         * Lives in the companion object, so every JalsaVelConfig instance shares this one lock.
         */
        private val defaultOptions: Lock = createLock(false)
    }
}
