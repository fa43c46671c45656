/*
 * Stand-in for the Play Games PC input-mapping client. The PC host asks the registered provider
 * for its key map; this stand-in asks once on registration and keeps the answer in inputMap.
 */
package com.google.android.libraries.play.games.inputmapping;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

public final class InputMappingClient {
    public InputMap inputMap;

    InputMappingClient() {
    }

    public void setInputMappingProvider(InputMappingProvider provider) {
        inputMap = provider.onProvideInputMap();
    }
}
