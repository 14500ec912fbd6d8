/*
 * Callback receiving the JSON reply string of a scrape, both on success and on error.
 */
package app.symevan.speedo.web;

public interface ScrapListener {
    public void response(String result);
}
