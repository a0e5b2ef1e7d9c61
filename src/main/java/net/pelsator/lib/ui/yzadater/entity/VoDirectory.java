/*
 * Value holder exposing a directory name read-only through getName.
 */
package net.pelsator.lib.ui.yzadater.entity;

public class VoDirectory {

    private String name;

    public String getName() {
        return name;
    }

}
