/** Stand-in for a Vungle SDK internal (renamed): an ad request; plain. */
package com.vungle.warren;

public class m_2 {
}
