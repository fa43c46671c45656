/*
 * Builds the Play Games keyboard and mouse input map from a map given at construction. The map's
 * keys "1" to "11" pick fixed controls, and its values become the action labels. onProvideInputMap
 * checks each key in turn. For every key that is present with a non-null value, it adds one
 * InputAction whose id is that key parsed as an integer and whose controls are a fixed keycode
 * list, a mouse action code list, or both. All actions go into one group named "Controls", with
 * mouse settings that allow sensitivity changes and do not invert movement. The map is held by
 * reference, so each call reflects its current contents.
 */
package com.elvano.sdk.gtarcade.module.input;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.google.android.libraries.play.games.inputmapping.InputMappingProvider;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputControls;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;
import com.google.android.libraries.play.games.inputmapping.datamodel.MouseSettings;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyInputMapProvider implements InputMappingProvider {
    /**
     * Shared by reference with the caller. Keys are action ids as decimal strings, and values are
     * turned into labels with String.valueOf, so any non-null object is accepted.
     */
    Map<String, Object> map;

    /**
     * No null check is made here; a null map fails with a NullPointerException only when
     * onProvideInputMap first calls containsKey.
     */
    public MyInputMapProvider(Map<String, Object> map) {
        this.map = map;
    }

    @NonNull
    @Override
    public InputMap onProvideInputMap() {
        GtaLog.i("onProvideInputMap:");
        // Actions are appended in the order the checks run, so the group lists the action for key
        // "6" first and the Escape action for key "11" last, not in numeric key order.
        List<InputAction> inputButtonActions = new ArrayList<>();
        List<InputAction> joystickActions = new ArrayList<>();

        // Each action id is the map key; second list holds mouse action codes
        if (map.containsKey("6") && null != map.get("6")) {
            // A key mapped to null is treated like an absent key. The id comes from parsing the
            // same literal that was checked, so key "6" yields id 6; this action has no keyboard
            // keys and one mouse action code.
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("6")),
                            Integer.parseInt("6"),
                            InputControls.create(
                                    Collections.emptyList(),
                                    Collections.singletonList(1))));
        }
        //W
        if (map.containsKey("1") && null != map.get("1")) {
            // W, S, A and D follow one pattern: one keycode each and no mouse code. For example,
            // key "1" with value "Forward" yields an action labelled "Forward" with id 1 bound to
            // KEYCODE_W.
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("1")),
                            Integer.parseInt("1"),
                            InputControls.create(
                                    Collections.singletonList(KeyEvent.KEYCODE_W),
                                    Collections.emptyList())));
        }
        //S
        if (map.containsKey("2") && null != map.get("2")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("2")),
                            Integer.parseInt("2"),
                            InputControls.create(
                                    Collections.singletonList(KeyEvent.KEYCODE_S),
                                    Collections.emptyList())));
        }
        //A
        if (map.containsKey("3") && null != map.get("3")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("3")),
                            Integer.parseInt("3"),
                            InputControls.create(
                                    Collections.singletonList(KeyEvent.KEYCODE_A),
                                    Collections.emptyList())));
        }
        //D
        if (map.containsKey("4") && null != map.get("4")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("4")),
                            Integer.parseInt("4"),
                            InputControls.create(
                                    Collections.singletonList(KeyEvent.KEYCODE_D),
                                    Collections.emptyList())));
        }
        //space
        if (map.containsKey("5") && null != map.get("5")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("5")),
                            Integer.parseInt("5"),
                            InputControls.create(
                                    Collections.singletonList(KeyEvent.KEYCODE_SPACE),
                                    Collections.emptyList())));
        }
        //shift+space
        if (map.containsKey("7") && null != map.get("7")) {
            // Arrays.asList with two keycodes binds Left Shift and Space together, while key "5"
            // binds Space alone, so ids 5 and 7 both use the Space key.
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("7")),
                            Integer.parseInt("7"),
                            InputControls.create(
                                    Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT,KeyEvent.KEYCODE_SPACE),
                                    Collections.emptyList())));
        }//shift

        // Mixed control of Left Shift plus the same mouse code used for key "6", so ids 6 and 8
        // differ only by the Shift key.
        if (map.containsKey("8") && null != map.get("8")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("8")),
                            Integer.parseInt("8"),
                            InputControls.create(
                                    Collections.singletonList(KeyEvent.KEYCODE_SHIFT_LEFT),
                                    Collections.singletonList(1))));
        }

        // Keys "9" and "10" are mouse-only, with codes 5 and 6 respectively and no keyboard
        // binding.
        if (map.containsKey("9") && null != map.get("9")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("9")),
                            Integer.parseInt("9"),
                            InputControls.create(
                                    Collections.emptyList(),
                                    Collections.singletonList(5))));
        }
        if (map.containsKey("10") && null != map.get("10")) {
            inputButtonActions.add(
                    InputAction.create(
                            String.valueOf(map.get("10")),
                            Integer.parseInt("10"),
                            InputControls.create(
                                    Collections.emptyList(),
                                    Collections.singletonList(6))));
        }//escape
        // A missing or null "11" just leaves the Escape action out of the map; no default is
        // added.
        if (map.containsKey("11") && null != map.get("11")) {
            inputButtonActions.add(InputAction.create(
                    String.valueOf(map.get("11")),
                    Integer.parseInt("11"),
                    InputControls.create(
                            Collections.singletonList(KeyEvent.KEYCODE_ESCAPE),
                            Collections.emptyList())));
        }

        // Allow mouse sensitivity adjustment without inverting mouse movement.
        return InputMap.create(Collections.singletonList(InputGroup.create("Controls", inputButtonActions)),
                MouseSettings.create(/* allowMouseSensitivityAdjustment= */ true, /* invertMouseMovement= */ false));
    }
}
