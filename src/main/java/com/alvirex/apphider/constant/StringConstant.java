/*
 * Holds two static sets of Android package names. IM_APP_PKGS lists messaging, social and similar
 * apps, and RECOMMEND_IM_APP holds three entries that also appear in the first set. Lookups with
 * contains compare whole strings and are case-sensitive, so an entry that contains a capital
 * letter matches only the same spelling.
 */
package com.alvirex.apphider.constant;

import java.util.Arrays;
import java.util.HashSet;

public class StringConstant {
    /**
     * final fixes only the reference; the set itself can still be changed with add or remove. Any
     * duplicate in the list would collapse to a single entry.
     */
    public static final HashSet<String> IM_APP_PKGS = new HashSet<String>(Arrays.asList(
            "com.whatsapp",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.instagram.android",
            "com.twitter.android",
            "com.facebook.mlite",
            "com.skype.polaris",
            "com.skype.insiders",
            "com.google.android.apps.messaging",
            "com.tinder",
            "jp.naver.line.android",
            "com.viber.voip",
            "kik.android",
            "com.bsb.hike",
            "com.immomo.momo",
            "com.zing.zalo",
            "com.vkontakte.android",
            "ru.ok.android",
            "com.beetalk",
            "com.tumblr",
            "com.pinterest",
            "com.zhihu.android",
            "com.quora.android",
            "com.p1.mobile.putong",
            "com.weico.international",
            "com.linkedin.android",
            "com.facebook.Mentions",
            "tv.mixch.android",
            "com.unearby.sayhi",
            "com.paypal.android.p2pmobile",
            "com.ebay.mobile",
            "com.example.foursquared",
            "com.yelp.android",
            "com.ted.android",
            "tv.twitch.android.app",
            "org.telegram.messenger",
            "com.line.linechat.callfreemessages",
            "com.netflix.mediaclient",
            "sk.shortcut.messenger",
            "com.sec.chaton",
            "com.anoac.litemess",
            "com.textfun.text.free.call",
            "com.skype.android.qik",
            "com.facechat.android",
            "com.facebook.lite",
            "com.link.messages.sms",
            "caller.id.phone.number.block",
            "com.textmeinc.textme",
            "com.palringo.android", "com.appredeem.smugchat",
            "hoahong.facebook.messenger",
            "com.futurebits.instamessage.free",
            "com.auratechie.freemessengerfacebookguide",
            "org.example.android.messenger",
            "net.daum.android.air",
            "cordproject.cord",
            "com.minus.android",
            "com.sgiggle.production",
            "de.shapeservices.impluslite",
            "com.inbox.boro.lite",
            "com.icq.mobile.client",
            "com.rounds.android",
            "com.imo.android.imoim",
            "com.chopchat.mobile",
            "com.outfit7.tomsmessengerfree",
            "com.nimbuzz",
            "com.example.messenger",
            "com.skype.raider",
            "com.yahoo.mobile.client.android.im",
            "com.kakao.talk",
            "com.tenthbit.juliet",
            "ch.threema.app",
            "com.bbm"
    ));
    /**
     * Each of the three entries is also in IM_APP_PKGS, so a package that passes contains here
     * passes it there too.
     */
    public static final HashSet<String> RECOMMEND_IM_APP = new HashSet<String>(Arrays.asList(
            "com.whatsapp",
            "com.instagram.android",
            "com.facebook.katana"

    ));
}
