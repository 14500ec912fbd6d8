/*
 * Base bridge object that holds the WebScript its subclasses reach.
 */
package app.symevan.movie.web;

public class WebScriptHandler {
    protected WebScript js;

    public WebScriptHandler(WebScript js) {
        this.js = js;
    }
}
