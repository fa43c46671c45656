/*
 * Contract for every runner JobCreator returns: execute takes a Bundle and a state object and
 * returns an int.
 */
package app.job;

import android.os.Bundle;

import com.vungle.warren.m2_2;

public interface JobRunner {
    int execute(Bundle bundle, m2_2 state);
}
