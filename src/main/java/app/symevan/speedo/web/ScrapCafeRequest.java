/*
 * Fetches one page of a cafe board list over HTTP and scrapes it with Jsoup into a JSON reply for
 * a ScrapListener. Callers first give the row selector with setTable, the title link selector with
 * setLink and the field selectors with setKey, then call request, and missing setup is reported
 * through the listener instead of thrown. The fetch goes through AsynchRequest with EUC-KR as its
 * encoding, and this object is its own RequestListener, so onComplete or onException build the
 * final JSON. Each reply has an integer result and a message, and on success also a data array of
 * row objects.
 */
package app.symevan.speedo.web;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.asynch.AsynchRequest;
import app.symevan.speedo.asynch.RequestListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ScrapCafeRequest extends AsynchRequest implements RequestListener {

    private final String NOTICE = "notice";
    private final String NUMBER = "number";
    private final String NICKNAME = "nickname";
    private final String DATE = "date";
    /**
     * Board list address; board, size and page fill the menuid, userDisplay and page query
     * parameters in that order.
     */
    private final String URL = "https://cafe.naver.com/ArticleList.nhn?search.clubid=20978963&search.boardtype=L&search.menuid=%s&userDisplay=%s&search.page=%s";

    /**
     * Field selectors under the keys notice, number, nickname and date; onComplete reads all four
     * keys, while request only checks that the map is not empty.
     */
    private HashMap<String, String> search = new HashMap<>();
    /**
     * Passed to the LogUtil.log calls in onComplete and never changed here.
     */
    private boolean isLog = false;

    public ScrapCafeRequest() {}

    public void setKey(String key, String value) {
        search.put(key, value);
    }

    private String table = null;
    public void setTable(String table) {
        this.table = table;
    }

    // 링크 정보 연결하기
    private String link = null;
    public void setLink(String link) {
        this.link = link;
    }


    private ScrapListener scrapListener;

    public void request (String board, String size, String page, ScrapListener scrapListener) {
        try {
            // The listener is stored before the checks below so their error replies can reach it.
            this.scrapListener = scrapListener;

            if (link == null) {
                responseError("링크 정보가 없습니다.");
                return;
            }

            if (table == null) {
                responseError("리스트 정보가 없습니다.");
                return;
            }

            if (search == null || search.size() < 1) {
                responseError("세부정보가 없습니다.");
                return;
            }

            // E.g. board 12, size 50 and page 2 give
            // search.menuid=12&userDisplay=50&search.page=2.
            String url = String.format(URL, board, size, page);
            setEncoding("EUC-KR");
            super.onRequest(TYPE_CAFE_SCRAP, url, null);
            setRequestListener(this);
        } catch (Exception e) {
            LogUtil.err(this, e);
        }
    }

    @Override
    public void onException(Exception exception) {
        MainActivity.err(this, exception);
        // Network and request failures become a result-0 reply carrying the exception's message.
        responseError(exception.getMessage());
    }

    @Override
    public void onComplete(int statusCode, String responseText) {

        // A null or empty body gives an error reply, not an empty list.
        if (responseText == null || responseText.length() < 1) {
            responseError("응답이 없습니다.");
            return;
        }

        LogUtil.log(isLog, this, "RESPONSE[" + responseText + "]");

        try {
            Document document = Jsoup.parse(responseText);
            // Each element matching the table selector is treated as one list row.
            Elements tables = document.select(table);

            // 정보 만들기
            JSONArray array = new JSONArray();
            int i = 0;
            for (Element entry : tables) {

                // Fields start as empty strings, so a selector that finds nothing writes "" into
                // the JSON and the row is still kept.
                String notice = "", number = "", nickname = "", date = "", title = "", href = "";

                try {
                    Element elementNotice = entry.selectFirst(search.get(NOTICE));
                    if (elementNotice != null)
                        notice = elementNotice.text();
                    LogUtil.log(isLog, this, search.get(NOTICE) + "[" + notice + "]");


                    Element elementNumber = entry.selectFirst(search.get(NUMBER));
                    if (elementNumber != null)
                        number = elementNumber.text();
                    LogUtil.log(isLog, this, search.get(NUMBER) + "[" + number + "]");


                    Element elementNick = entry.selectFirst(search.get(NICKNAME));
                    if (elementNick != null)
                        nickname = elementNick.text();
                    LogUtil.log(isLog, this, search.get(NICKNAME) + "[" + nickname + "]");


                    Element elementDate = entry.selectFirst(search.get(DATE));
                    if (elementDate != null)
                        date = elementDate.text();
                    LogUtil.log(isLog, this, search.get(DATE) + "[" + date + "]");

                    // The link selector supplies both the title text and the href attribute.
                    Element link1 = entry.selectFirst(link);
                    if (link1 != null) {
                        href = link1.attr("href");
                        title = link1.text();
                    }
                    LogUtil.log(isLog, this, "["+link+"][" + title + "][" + href + "]");

                    // Rows with no href or one shorter than five characters are left out and not
                    // counted.
                    if (href != null && href.length() >= 5) {

                        // 번호가 비어 있으면 링크의 articleid 값을 사용
                        if (number == null || number.length() < 1) {
                            // When no number was found, it is taken from the articleid query
                            // value: for href ?clubid=7&articleid=4512&page=1, idx2 is the = after
                            // articleid, idx3 the next &, and number becomes 4512; with no later &
                            // it runs to the end. idx1 must be above 0, so an href that starts
                            // with articleid keeps an empty number.
                            int idx1 = href.indexOf("articleid");
                            if (idx1 > 0) {
                                int idx2 = href.indexOf("=", idx1 + 2);
                                int idx3 = href.indexOf("&", idx2);

                                if (idx3 < 0) {
                                    number = href.substring(idx2 + 1);
                                } else {
                                    number = href.substring(idx2 + 1, idx3);
                                }
                            }

                            LogUtil.log(isLog, this,"NUMBER[" + idx1 + "]" + number);
                        }

                        JSONObject obj = new JSONObject();
                        obj.put(NOTICE, notice);
                        obj.put(NUMBER, number);
                        obj.put(NICKNAME, nickname);
                        obj.put(DATE, date);
                        obj.put("title", title);
                        obj.put("link", href);

                        array.put(obj);
                        // i counts only rows added to the array, so result always equals the
                        // length of data.
                        i++;
                    }
                } catch (Exception e) {
                    // A row that throws is logged and left out, and the remaining rows are still
                    // processed.
                    LogUtil.err(this, e);
                }
            }

            JSONObject result = new JSONObject();

            result.put("result", i);
            result.put("msg", "success");
            result.put("data", array);

            scrapListener.response(result.toString());
        } catch (Exception e) {
            LogUtil.err(e);
            responseError(e.getMessage());
        }
    }


    /**
     * Builds a reply with result 0 and msg for any failure; it relies on request having set
     * scrapListener first.
     */
    public void responseError(String msg) {
        try {
            JSONObject result = new JSONObject();

            result.put("result", 0);
            result.put("msg", msg);
            scrapListener.response(result.toString());
        } catch (Exception e) {
            LogUtil.log(this, e.toString());
        }
    }
}
