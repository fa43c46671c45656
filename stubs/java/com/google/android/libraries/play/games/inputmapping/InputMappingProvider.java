/* Stand-in for the Play Games PC input-mapping provider interface. */
package com.google.android.libraries.play.games.inputmapping;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

public interface InputMappingProvider {
    InputMap onProvideInputMap();
}
