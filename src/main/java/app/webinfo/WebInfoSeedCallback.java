/*
 * Builds and migrates a SQLite table of website entries, each with a unique name and a unique url,
 * an integer type code that groups rows, and an integer added_to_home value. onCreate creates the
 * table and inserts the full list section by section. onUpgrade inserts only the rows that a
 * database at an older version lacks, choosing them by comparing oldVersion with fixed thresholds.
 * Both methods write through SQLiteDatabase.execSQL with bound arguments. Neither reads from the
 * table, and they share no state beyond the database handle passed in.
 */
package app.webinfo;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * Both the class and its two overrides are final, so the seeding and migration steps cannot be
 * altered by subclassing, and any new row has to be written into this class itself.
 */
public final class WebInfoSeedCallback extends DatabaseHelper.MigrationCallback {

    /**
     * Each threshold is checked with its own if rather than an else-if chain, so every block whose
     * threshold is above oldVersion runs. For oldVersion 1, both blocks run and insert DeepSeek,
     * then Claude, then Grok. For oldVersion 2, only Claude and Grok are inserted. For 3 or above,
     * nothing is written. Because name and url are both UNIQUE, an insert throws if a row with
     * either value is already present.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // These rows also appear in onCreate with the same name, type and url. Keep both
        // copies identical so a freshly created database and an upgraded one hold the same data. A
        // difference in url alone would also leave that site under two spellings across installs.
        if (oldVersion < 2) {
            // The values are bound through the Object[] argument, so the integer 1 is stored as an
            // INTEGER in type and the strings need no quoting. added_to_home is omitted here, so
            // the row takes the column default of 0.
            db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"DeepSeek", 1, "https://www.deepseek.com/"});
        }
        if (oldVersion < 3) {
            // Type 1 is the code the AI Tools group in onCreate uses. A different code
            // here would file the row under another group on upgraded installs only.
            db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Claude", 1, "https://www.claude.ai/"});
            // Grok shares the version-3 block with Claude, so any database below version 3
            // receives both rows together. A database never receives one of them from this method
            // without the other.
            db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Grok", 1, "https://grok.com/"});
        }

    }

    /**
     * The CREATE runs first, then one INSERT per row in a fixed order. With AUTOINCREMENT on a
     * newly created table, _id follows that order: Instagram gets 1, Flickr 14, ChatGPT 15 and
     * DeepSeek 16. On an upgraded database, DeepSeek is appended after whatever rows it already
     * holds, so its _id differs there. A row's _id therefore cannot be relied on to match across
     * installs.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS guards only the CREATE, and the INSERTs after it run regardless. On a
        // table that already holds these rows, the first INSERT fails the UNIQUE check on name or
        // url and throws. type is NOT NULL with no default, so every INSERT must supply it, while
        // added_to_home defaults to 0 and may be left out. UNIQUE compares the exact text, so two
        // urls that differ only by a trailing slash count as distinct.
        db.execSQL("CREATE TABLE IF NOT EXISTS `web_info` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "url TEXT NOT NULL UNIQUE, " +
                "name TEXT NOT NULL UNIQUE , " +
                "added_to_home INTEGER NOT NULL DEFAULT 0, " +
                "type INTEGER NOT NULL )");
        // ==================================================================================
        // 1. Social
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"Instagram", 0, "https://www.instagram.com/", 4});
        // This group uses type code 0. Section headings are numbered from 1, but type codes start
        // at 0, and the Games & Video heading spans codes 2 and 3. From the news section on,
        // heading number and code therefore match: Social is heading 1 with code 0, while news is
        // heading 4 with code 4.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Facebook", 0, "https://www.facebook.com/"});
        // Only seven rows use the four-column form with an explicit added_to_home: ChatGPT 1,
        // YouTube 2, Amazon 3, Instagram 4, TikTok 5, Reddit 6 and X 7. Each has a distinct
        // nonzero value, and every other row keeps 0. The column has no UNIQUE constraint, so
        // nothing in the schema stops a new row from repeating one of these numbers.
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"Reddit", 0, "https://www.reddit.com/", 6});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Pinterest", 0, "https://www.pinterest.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Whatsapp", 0, "https://www.whatsapp.com/"});
        // The name here is the single letter X, while the url is twitter.com. Name and url are
        // unique independently, so another row cannot reuse either one, even if its other column
        // differs.
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"X", 0, "https://twitter.com/", 7});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Snapchat", 0, "https://www.snapchat.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"VK", 0, "https://vk.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Quora", 0, "https://www.quora.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Indeed", 0, "https://www.indeed.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Linkedin", 0, "https://www.linkedin.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Xing", 0, "https://www.xing.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Yelp", 0, "https://www.yelp.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Flickr", 0, "https://www.flickr.com/"});

        // ==================================================================================
        // 2. AI Tools
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"ChatGPT", 1, "https://chatgpt.com/", 1});
        // Also inserted by onUpgrade for databases below version 2. Both statements must
        // carry the same values.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"DeepSeek", 1, "https://www.deepseek.com/"});
        // OpenAI and ChatGPT are separate rows with different names and urls, so both pass the
        // UNIQUE checks. Both carry type code 1.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"OpenAI", 1, "https://openai.com/"});
        // Also inserted by onUpgrade for databases below version 3, together with Grok on the
        // next line. Both copies must carry the same values.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Claude", 1, "https://www.claude.ai/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Grok", 1, "https://grok.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Character.ai", 1, "https://character.ai/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Gemini", 1, "https://gemini.google.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"JanitorAI", 1, "https://janitorai.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Perplexity", 1, "https://www.perplexity.ai/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"CivitAI", 1, "https://civitai.com/"});
        // This url has no trailing slash, and neither does Midjourney's below. Because url
        // uniqueness compares exact text, a later insert of the same site written with the slash
        // would be accepted as a second row rather than rejected.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Leonardo", 1, "https://app.leonardo.ai"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Elevenlabs", 1, "https://elevenlabs.io/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"CapCut", 1, "https://www.capcut.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"QuillBot", 1, "https://quillbot.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Midjourney", 1, "https://www.midjourney.com"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Hugging Face", 1, "https://huggingface.co/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"NovelAI", 1, "https://novelai.net/"});
        // ==================================================================================
        // 3. Games & Video platforms
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Steam", 2, "https://store.steampowered.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"IGN", 2, "https://www.ign.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Xbox", 2, "https://www.xbox.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Epic Games", 2, "https://store.epicgames.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"GameFAQs", 2, "https://gamefaqs.gamespot.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Roblox", 2, "https://www.roblox.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Game Rant", 2, "https://gamerant.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"PlayStation", 2, "https://www.playstation.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Nintendo", 2, "https://www.nintendo.com/"});

        // The video rows use type code 3, although they sit under the same heading as the game
        // rows, which use 2. A query on type = 2 does not return them.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Netflix", 3, "https://www.netflix.com/"});
        // YouTube is one of the seven rows with an explicit added_to_home value, here 2. The value
        // sits between ChatGPT's 1 and Amazon's 3.
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"YouTube", 3, "https://www.youtube.com/", 2});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Vimeo", 3, "https://vimeo.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Dailymotion", 3, "https://www.dailymotion.com/"});

        // ==================================================================================
        // 4. news
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"CNN", 4, "https://edition.cnn.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Fox News", 4, "https://www.foxnews.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"NyTimes", 4, "https://www.nytimes.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"NBC News", 4, "https://www.nbcnews.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"CBC", 4, "https://www.cbc.ca/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Marca", 4, "https://www.marca.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"BBC", 4, "https://www.bbc.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"The Guardian", 4, "https://www.theguardian.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Google News", 4, "https://news.google.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Carsonwheelz", 4, "https://www.carsonwheelz.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Weather Underground", 4, "https://www.wunderground.com/"});
        // This url and the next end in .co.uk. Each url is stored exactly as written, including
        // the scheme and the trailing slash, and that full string is what the UNIQUE check
        // compares.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"The Sun", 4, "https://www.thesun.co.uk/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"The Mirror", 4, "https://www.mirror.co.uk/"});
        // ==================================================================================
        // 5. Financial & Finance
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"OKX", 5, "https://www.okx.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"PayPal", 5, "https://www.paypal.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Hotcoin", 5, "https://www.hotcoin.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Kotak 811", 5, "https://www.kotak811.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Latoken", 5, "https://latoken.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Gate.io", 5, "https://www.gate.io/"});
        // The type code is set on each row individually, not inherited from the heading above, so
        // Zillow is stored with code 5 like the rows around it. Moving a row to another group
        // means changing this number in its own statement.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Zillow", 5, "https://www.zillow.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"OnlineTopChoice", 5, "https://onlinetopchoice.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Plus500", 5, "https://app.plus500.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"CoinMarketCap", 5, "https://coinmarketcap.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"ICE", 5, "https://ice.io/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Xmza", 5, "https://www.xmza.com/"});
        // ==================================================================================
        // 6. Search Engines
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Bing", 6, "https://www.bing.com/"});
        // Wikipedia is stored with code 6, alongside the search engines, because its own statement
        // says so. The section it appears in does not determine its code.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Wikipedia", 6, "https://www.wikipedia.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Yahoo", 6, "https://www.yahoo.com/"});
        // ==================================================================================
        // 7. Streaming Apps
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Hulu", 7, "https://www.hulu.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Twitch", 7, "https://www.twitch.tv/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Tumblr", 7, "https://www.tumblr.com/"});
        // TikTok carries added_to_home 5 and type code 7. A row can have a nonzero added_to_home
        // in any group, since the two columns are independent.
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"TikTok", 7, "https://www.tiktok.com/", 5});
        // ==================================================================================
        // 8. Music Apps
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Vevo", 8, "https://www.hq.vevo.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Spotify", 8, "https://open.spotify.com/"});
        // ==================================================================================
        // 9. Shopping
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url, added_to_home) VALUES (?, ?, ?,?)", new Object[]{"Amazon", 9, "https://www.amazon.com/", 3});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"eBay", 9, "https://www.ebay.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Shopee", 9, "https://shopee.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Lazada", 9, "https://www.lazada.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Flipkart", 9, "https://www.flipkart.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Carandbike", 9, "https://www.carandbike.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Walmart", 9, "https://www.walmart.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Temu", 9, "https://www.temu.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"AliExpress", 9, "https://www.aliexpress.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"IKEA", 9, "https://www.ikea.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Etsy", 9, "https://www.etsy.com/"});
        // ==================================================================================
        // 10. Sports Sites & more
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Cricbuzz", 10, "https://www.cricbuzz.com/"});
        // From this section on, codes reach two digits. type is an INTEGER column, so ordering by
        // it puts 10 after 9 numerically rather than after 1.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Fantasy Premier League", 10, "https://fantasy.premierleague.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Flashscore", 10, "https://www.flashscore.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Goal", 10, "https://www.goal.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Live Score", 10, "https://www.livescores.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Yahoo Sport", 10, "https://sports.yahoo.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"WWE", 10, "https://www.wwe.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"ESPN", 10, "https://www.espn.com/"});
        // ESPNcricinfo and ESPN likewise differ in full name and url, so they coexist. Renaming
        // either one to the other's name would make that INSERT throw.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"ESPNcricinfo", 10, "https://www.espncricinfo.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Eurosport", 10, "https://www.eurosport.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"NFL", 10, "https://www.nfl.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"SI", 10, "https://www.si.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"CBS Sports", 10, "https://www.cbssports.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Sportskeeda", 10, "https://www.sportskeeda.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"247 Sports", 10, "https://247sports.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Dakar Rally", 10, "https://www.dakar.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"NBC Sports", 10, "https://www.nbcsports.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Yardbarker", 10, "https://www.yardbarker.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"OutKick", 10, "https://www.outkick.com/"});
        // ==================================================================================
        // 11. Travel
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Airbnb", 11, "https://www.airbnb.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Hotels", 11, "https://www.hotels.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Tripadvisor", 11, "https://www.tripadvisor.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Booking", 11, "https://www.booking.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Tiket", 11, "https://www.tiket.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"LATAM Airlines", 11, "https://www.latamairlines.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"SNCF Connect", 11, "https://www.sncf-connect.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"TUI", 11, "https://www.tui.com/"});
        // Unlike most rows, this url includes a path after the host. The column accepts any text,
        // and uniqueness still applies to the whole string, path included.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Traveloka", 11, "https://www.traveloka.com/en-en"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Skyscanner", 11, "https://www.skyscanner.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Ryanair", 11, "https://www.ryanair.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"LOT", 11, "https://www.lot.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Renfe", 11, "https://www.renfe.com/"});
        // ==================================================================================
        // 12. Health and Medicine
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Bodybuilding", 12, "https://www.bodybuilding.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Drugs", 12, "https://www.drugs.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Healthline", 12, "https://www.healthline.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"KidsHealth", 12, "https://kidshealth.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"WHO", 12, "https://www.who.int/"});
        // This is the last row with code 12. The next section starts code 13, so a health row
        // added after this line needs 12 written explicitly to stay in this group.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"T-Nation", 12, "https://t-nation.com/"});
        // ==================================================================================
        // 13. Articles and Education
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Archive of Our Own", 13, "https://archiveofourown.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Wattpad", 13, "https://www.wattpad.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"wikiHow", 13, "https://www.wikihow.com/"});
        // WebMD is stored with code 13, not with the health rows under code 12. Its group is
        // decided by this number alone.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"WebMD", 13, "https://www.webmd.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Quizlet", 13, "https://quizlet.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Duolingo", 13, "https://www.duolingo.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Encyclopedia", 13, "https://www.encyclopedia.com/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Scribd", 13, "https://www.scribd.com/"});
        // The apostrophe in BYJU'S needs no escaping, because the name is bound as an argument
        // rather than spliced into the SQL text. Written inline in the SQL, it would have to be
        // doubled as BYJU''S.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"BYJU'S", 13, "https://byjus.com/"});
        // ==================================================================================
        // 14. Government organization Sites
        // ==================================================================================
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Unicef", 14, "https://www.unicef.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"United Nations", 14, "https://www.un.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"Migration Policy Institute", 14, "https://www.migrationpolicy.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"International Driving Permit", 14, "https://internationaldrivingpermit.org/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"European Parliament", 14, "https://www.europarl.europa.eu/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"VisaGuide.World", 14, "https://visaguide.world/"});
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"UNGM", 14, "https://www.ungm.org/"});
        // This is the last row of onCreate and uses the highest type code, 14. Rows written here
        // are inserted only by onCreate. The only rows onUpgrade also writes are DeepSeek, Claude
        // and Grok, each guarded by a version threshold.
        db.execSQL("INSERT INTO web_info (name, type, url) VALUES (?, ?, ?)", new Object[]{"World Government Summit", 14, "https://www.worldgovernmentsummit.org/"});
    }

}
