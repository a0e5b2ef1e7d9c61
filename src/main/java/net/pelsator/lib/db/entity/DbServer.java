/*
 * Plain holder for one server address string; the no-arg constructor leaves it null until
 * setAddress runs.
 */
package net.pelsator.lib.db.entity;

public class DbServer {

    private String address;

    public DbServer(String address) {
        this.address = address;
    }

    public DbServer() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
