/* Stand-in for a Pangle SDK internal (renamed a_2, AAR-only): a task with its key (cl) and its cancel hook (vCE). */
package com.bykv.vk.openvk.IlO.IlO.IlO.EO;

public class a_2 {
    public Object cl() {
        return this;
    }

    public void vCE() {
    }
}
