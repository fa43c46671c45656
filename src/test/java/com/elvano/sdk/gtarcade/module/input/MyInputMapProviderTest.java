/*
 * Verifies that registerInput turns the game's map of numeric ids to labels into a Play Games
 * input map. Entries with a null label are dropped, and each remaining id becomes an action with
 * that id as its unique id and the given label. The key and mouse bindings asserted for each id
 * are fixed by the SDK, not passed in by the game.
 */
package com.elvano.sdk.gtarcade.module.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.cocos.game.AppActivity;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkManager;
import com.google.android.libraries.play.games.inputmapping.Input;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyInputMapProviderTest {

    @Test
    public void registerInputMapsTheGamesLabelsToPcKeys() throws Exception {
        AppActivity game = AccountRun.start();
        // LinkedHashMap keeps insertion order, which the index-based assertions rely on: Forward,
        // Dash, Aim, with id 3's null entry expected to vanish and leave three actions.
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("1", "Forward");
        keys.put("7", "Dash");
        keys.put("9", "Aim");
        keys.put("3", null);
        SdkManager.getInstance().registerInput(game, keys);

        InputMap map = Input.getInputMappingClient(game).inputMap;
        List<InputAction> actions = map.inputGroups.get(0).inputActions;
        assertEquals(3, actions.size());
        assertEquals("Forward", actions.get(0).actionLabel);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_W), actions.get(0).inputControls.keycodes);
        assertEquals(7, actions.get(1).uniqueId);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SPACE), actions.get(1).inputControls.keycodes);
        // Aim, id 9, is expected as a mouse action with value 5 rather than a keycode.
        assertEquals(Arrays.asList(5), actions.get(2).inputControls.mouseActions);
        assertTrue(map.mouseSettings.allowMouseSensitivityAdjustment && !map.mouseSettings.invertMouseMovement);
    }
}
