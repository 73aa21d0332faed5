/*
 * Maps a site's display name to a drawable resource id through one string switch. Only a listed
 * name gets a result; a null, empty or unlisted name throws IllegalArgumentException, so callers
 * must pass a known name or catch the exception. No fallback icon is returned. To add a site, add
 * both a case and its drawable.
 */
package sitelogo;

import android.text.TextUtils;

import browser.web.file.ora.R;

// 查找字符Icon 表
public final class SiteIconLookup {

    // The pinyin lookup that stood here was a copy of a library's internals without its tables;
    // StringUtils.toPinyin uses pinyin4j instead.

    public static int getIconRes(String name) {
        // TextUtils.isEmpty is true for both null and zero length. This check must come before the
        // switch, because switching on a null String throws NullPointerException rather than
        // reaching the default. A name made only of spaces passes here and ends at the default.
        if (TextUtils.isEmpty(name))
            throw new IllegalArgumentException("name is empty");

        // A string switch compares with equals, so matching is exact and case-sensitive with no
        // trimming: a trailing space or a change of one letter's case misses every label and
        // throws.
        switch (name) {
            case "Dailymotion":
                return R.drawable.ic_web_dailymotion;
            case "Hotels":
                return R.drawable.ic_web_hotels;
            case "Indeed":
                return R.drawable.ic_web_indeed;
            case "The Mirror":
                return R.drawable.ic_web_mirror;
            case "Lazada":
                return R.drawable.ic_web_lazada;
            case "European Parliament":
                return R.drawable.ic_web_europeanparliament;
            case "Duolingo":
                return R.drawable.ic_web_duolingo;
            // Inner spaces are part of the label, so a name with a double space between words does
            // not match.
            case "International Driving Permit":
                return R.drawable.ic_web_internationaldrivingpermit;
            case "Midjourney":
                return R.drawable.ic_web_midjourney;
            case "Quizlet":
                return R.drawable.ic_web_quizlet;
            case "Migration Policy Institute":
                return R.drawable.ic_web_migrationpolicy;
            case "OpenAI":
                return R.drawable.ic_web_openai;
            case "PayPal":
                return R.drawable.ic_web_paypal;
            case "ChatGPT":
                return R.drawable.ic_web_chatgpt;
            case "Reddit":
                return R.drawable.ic_web_reddit;
            case "CivitAI":
                return R.drawable.ic_web_civitai;
            case "Roblox":
                return R.drawable.ic_web_roblox;
            case "Scribd":
                return R.drawable.ic_web_scribd;
            case "Shopee":
                return R.drawable.ic_web_shopee;
            case "TikTok":
                return R.drawable.ic_web_tiktok;
            case "The Guardian":
                return R.drawable.ic_web_theguardian;
            case "Weather Underground":
                return R.drawable.ic_web_weatherunderground;
            case "Tumblr":
                return R.drawable.ic_web_tumblr;
            case "Twitch":
                return R.drawable.ic_web_twitch;
            case "Unicef":
                return R.drawable.ic_web_unicef;
            case "GameFAQs":
                return R.drawable.ic_web_gamefaqs;
            case "Zillow":
                return R.drawable.ic_web_zillow;
            case "Tripadvisor":
                return R.drawable.ic_web_tripadvisor;
            case "Hotcoin":
                return R.drawable.ic_web_hotcoin;
            case "Walmart":
                return R.drawable.ic_web_walmart;
            case "Wattpad":
                return R.drawable.ic_web_wattpad;
            case "JanitorAI":
                return R.drawable.ic_web_janitorai;
            case "Healthline":
                return R.drawable.ic_web_healthline;
            case "Game Rant":
                return R.drawable.ic_web_gamerant;
            // Punctuation in a label must be matched exactly, even though the resource name leaves
            // it out.
            case "Character.ai":
                return R.drawable.ic_web_characterai;
            case "Yardbarker":
                return R.drawable.ic_web_yardbarker;
            case "Bodybuilding":
                return R.drawable.ic_web_bodybuilding;
            case "Skyscanner":
                return R.drawable.ic_web_skyscanner;
            case "NBC News":
                return R.drawable.ic_web_nbcnews;
            case "World Government Summit":
                return R.drawable.ic_web_worldgovernmentsummit;
            case "Eurosport":
                return R.drawable.ic_web_eurosport;
            case "Traveloka":
                return R.drawable.ic_web_traveloka;
            case "QuillBot":
                return R.drawable.ic_web_quillbot;
            // This label and a later one share a prefix. Since there is no prefix matching, each
            // needs its own case, and adding a letter to either one throws.
            case "Yahoo Sport":
                return R.drawable.ic_web_yahoosport;
            case "Ryanair":
                return R.drawable.ic_web_ryanair;
            case "LATAM Airlines":
                return R.drawable.ic_web_latamairlines;
            case "PlayStation":
                return R.drawable.ic_web_playstation;
            case "Netflix":
                return R.drawable.ic_web_netflix;
            case "Wikipedia":
                return R.drawable.ic_web_wikipedia;
            case "Encyclopedia":
                return R.drawable.ic_web_encyclopedia;
            case "NovelAI":
                return R.drawable.ic_web_novelai;
            case "Archive of Our Own":
                return R.drawable.ic_web_archiveofourown;
            case "Spotify":
                return R.drawable.ic_web_spotify;
            case "T-Nation":
                return R.drawable.ic_web_tnation;
            // A resource name does not have to follow its label's spelling; each case ties one
            // label to one drawable by hand.
            case "SNCF Connect":
                return R.drawable.ic_web_sncf_connect;
            case "NyTimes":
                return R.drawable.ic_web_nytimes;
            case "Perplexity":
                return R.drawable.ic_web_perplexity;
            // A single character is a valid label; its lowercase form does not match and throws.
            case "X":
                return R.drawable.ic_web_x;
            // Short all-caps labels follow from here on; the same letters in lowercase throw.
            case "SI":
                return R.drawable.ic_web_si;
            case "VK":
                return R.drawable.ic_web_vk;
            case "BBC":
                return R.drawable.ic_web_bbc;
            case "CBC":
                return R.drawable.ic_web_cbc;
            case "CNN":
                return R.drawable.ic_web_cnn;
            case "ICE":
                return R.drawable.ic_web_ice;
            case "IGN":
                return R.drawable.ic_web_ign;
            case "LOT":
                return R.drawable.ic_web_lot;
            case "NFL":
                return R.drawable.ic_web_nfl;
            case "OKX":
                return R.drawable.ic_web_okx;
            case "TUI":
                return R.drawable.ic_web_tui;
            case "WHO":
                return R.drawable.ic_web_who;
            case "WWE":
                return R.drawable.ic_web_wwe;
            case "Bing":
                return R.drawable.ic_web_bing;
            // This short label is also the start of a longer one further down, and they stay
            // separate cases.
            case "ESPN":
                return R.drawable.ic_web_espn;
            case "Etsy":
                return R.drawable.ic_web_etsy;
            case "Goal":
                return R.drawable.ic_web_goal;
            case "Grok":
                return R.drawable.ic_web_grok;
            case "IKEA":
                return R.drawable.ic_web_ikea;
            case "Hulu":
                return R.drawable.ic_web_hulu;
            case "Temu":
                return R.drawable.ic_web_temu;
            case "UNGM":
                return R.drawable.ic_web_ungm;
            case "Vevo":
                return R.drawable.ic_web_vevo;
            case "Xbox":
                return R.drawable.ic_web_xbox;
            case "Xing":
                return R.drawable.ic_web_xing;
            case "Xmza":
                return R.drawable.ic_web_xmza;
            case "Yelp":
                return R.drawable.ic_web_yelp;
            // A label that starts with a lowercase letter must be passed that way; a capitalized
            // first letter misses.
            case "eBay":
                return R.drawable.ic_web_ebay;
            case "Epic Games":
                return R.drawable.ic_web_epicgames;
            case "Drugs":
                return R.drawable.ic_web_drugs;
            case "Marca":
                return R.drawable.ic_web_marca;
            case "Quora":
                return R.drawable.ic_web_quora;
            case "Renfe":
                return R.drawable.ic_web_renfe;
            case "Steam":
                return R.drawable.ic_web_steam;
            case "Tiket":
                return R.drawable.ic_web_tiket;
            case "Vimeo":
                return R.drawable.ic_web_vimeo;
            case "WebMD":
                return R.drawable.ic_web_webmd;
            case "Yahoo":
                return R.drawable.ic_web_yahoo;
            case "CBS Sports":
                return R.drawable.ic_web_cbssports;
            case "NBC Sports":
                return R.drawable.ic_web_nbcsports;
            case "CoinMarketCap":
                return R.drawable.ic_web_coinmarketcap;
            case "The Sun":
                return R.drawable.ic_web_thesun;
            case "Snapchat":
                return R.drawable.ic_web_snapchat;
            case "Nintendo":
                return R.drawable.ic_web_nintendo;
            // Digits in a label are plain characters to match, not numbers, so a different spacing
            // before them misses.
            case "Kotak 811":
                return R.drawable.ic_web_kotak811;
            case "OutKick":
                return R.drawable.ic_web_outkick;
            case "Facebook":
                return R.drawable.ic_web_facebook;
            case "Fox News":
                return R.drawable.ic_web_foxnews;
            case "YouTube":
                return R.drawable.ic_web_youtube;
            case "DeepSeek":
                return R.drawable.ic_web_deepseek;
            case "Fantasy Premier League":
                return R.drawable.ic_web_fantasypremier;
            case "Carandbike":
                return R.drawable.ic_web_carandbike;
            case "United Nations":
                return R.drawable.ic_web_unitednations;
            case "Hugging Face":
                return R.drawable.ic_web_huggingface;
            case "Flashscore":
                return R.drawable.ic_web_flashscore;
            case "OnlineTopChoice":
                return R.drawable.ic_web_onlinetopchoice;
            case "KidsHealth":
                return R.drawable.ic_web_kidshealth;
            case "Dakar Rally":
                return R.drawable.ic_web_dakarrally;
            case "AliExpress":
                return R.drawable.ic_web_aliexpress;
            case "Plus500":
                return R.drawable.ic_web_plus500;
            // This label's capitals are its own: a form that capitalizes a different letter goes
            // to the default.
            case "Linkedin":
                return R.drawable.ic_web_linkedin;
            case "Google News":
                return R.drawable.ic_web_googlenews;
            case "ESPNcricinfo":
                return R.drawable.ic_web_espncricinfo;
            case "wikiHow":
                return R.drawable.ic_web_wikihow;
            case "Live Score":
                return R.drawable.ic_web_livescore;
            // A label that starts with digits is still compared as text, character for character.
            case "247 Sports":
                return R.drawable.ic_web_247sports;
            // The period in this label has to match exactly; the resource name uses an underscore
            // in its place.
            case "Gate.io":
                return R.drawable.ic_web_gate_io;
            case "Latoken":
                return R.drawable.ic_web_latoken;
            case "Booking":
                return R.drawable.ic_web_booking;
            case "Carsonwheelz":
                return R.drawable.ic_web_carsonwheelz;
            case "VisaGuide.World":
                return R.drawable.ic_web_visaguide_world;
            case "Flipkart":
                return R.drawable.ic_web_flipkart;
            case "Sportskeeda":
                return R.drawable.ic_web_sportskeeda;
            case "Airbnb":
                return R.drawable.ic_web_airbnb;
            case "Amazon":
                return R.drawable.ic_web_amazon;
            case "Elevenlabs":
                return R.drawable.ic_web_elevenlabs;
            // The apostrophe is the plain ASCII one, so text with a typographic apostrophe does
            // not match.
            case "BYJU'S":
                return R.drawable.ic_web_byjus;
            case "Whatsapp":
                return R.drawable.ic_web_whatsapp;
            case "Cricbuzz":
                return R.drawable.ic_web_cricbuzz;
            case "Pinterest":
                return R.drawable.ic_web_pinterest;
            case "CapCut":
                return R.drawable.ic_web_capcut;
            case "Claude":
                return R.drawable.ic_web_claude;
            case "Instagram":
                return R.drawable.ic_web_instagram;
            case "Leonardo":
                return R.drawable.ic_web_leonardo;
            case "Flickr":
                return R.drawable.ic_web_flickr;
            case "Gemini":
                // Last listed site; each case label here must be unique, or the switch does not
                // compile.
                return R.drawable.ic_web_gemini;

            default:
                // Any name not listed above ends here, including names that differ from a label
                // only in case or spacing.
                throw new IllegalArgumentException("name is illegal");
        }
    }
}
