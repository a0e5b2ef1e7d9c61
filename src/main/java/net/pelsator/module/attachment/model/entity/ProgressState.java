/*
 * Lists download progress states, each carrying a fixed integer code, from 0 through 6 in
 * declaration order.
 */
package net.pelsator.module.attachment.model.entity;

public enum ProgressState {

    NORMAL(0),
    START(1),
    SUCCESS(2),
    PROGRESS(3),
    COMPLETED(4),
    ERROR(5),
    PAUSED(6);

    private int value = 0;

    ProgressState(int value) {
        this.value = value;
    }

}
