/*
 * Builds lookup tables for HTML character references once, when the class is initialized: a
 * five-entry list, a mid-sized list covering the Latin-1 range plus a further set of single-form
 * names, and a much larger full list, each holding couples of an entity name such as "&lt;" and
 * the text it stands for. Each Entities list is built first and then passed to reversePairs, which
 * walks it and produces the matching Escapes list with the two strings of every pair exchanged.
 * The first two lists are array literals, while the full list is filled by a long run of
 * PairLists.addEntityPairs calls into one local ArrayList before it becomes allEntities. All six
 * fields are assigned in one static block, so every Escapes assignment relies on its Entities
 * field having been assigned just above it, and the class keeps no instance state.
 */
package app.escape;

import app.ui.common.LinearBarcodeWriter;
import util.PairLists;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.A_2;
import kotlin.collections.B_2;
import kotlin.collections.CollectionsKt;

/**
 * Declared abstract and holding only static members, so its tables are read through the class
 * itself. The JVM runs the static block once during class initialization, before any of these
 * fields can be read from outside.
 */
public abstract class HtmlEntities {
    /**
     * Five couples, every name ending in ';', written with LinearBarcodeWriter.toPair taking the
     * name first and the text second. It is the source that basicEscapes is derived from.
     */
    public static final List basicEntities;
    /**
     * Holds the same five couples as basicEntities with the two strings of each pair exchanged. It
     * is typed ArrayList because that is what reversePairs returns.
     */
    public static final ArrayList basicEscapes;
    /**
     * Lists the Latin-1 names in both spellings, then a run of names that exist only with ';'. It
     * is the source for html4Escapes.
     */
    public static final List html4Entities;
    /**
     * Derived from html4Entities by reversePairs, so its order follows html4Entities entry for
     * entry, including the no-';' spelling coming right before the ';' spelling of the same name.
     */
    public static final ArrayList html4Escapes;
    /**
     * The largest table, built from the local list filled by the addEntityPairs calls below. Its
     * names run in character-code order, unlike html4Entities, whose order follows the characters'
     * code values.
     */
    public static final List allEntities;
    /**
     * Derived from allEntities by reversePairs. Many texts appear under several names, so a text
     * can occur as the first string of several entries here.
     */
    public static final ArrayList allEscapes;

    static {
        // The five names run "&gt;", "&lt;", "&quot;", "&apos;", "&amp;", with "&amp;" last. None
        // has a form without ';', while html4Entities also holds "&gt", "&lt", "&quot" and "&amp".
        // Like every other toPair call in the class, each call passes the name first.
        basicEntities = A_2.i(new Pair[]{LinearBarcodeWriter.toPair("&gt;", ">"), LinearBarcodeWriter.toPair("&lt;", "<"),
                LinearBarcodeWriter.toPair("&quot;", "\""), LinearBarcodeWriter.toPair("&apos;", "'"),
                LinearBarcodeWriter.toPair("&amp;", "&")});
        // This has to run after basicEntities is assigned on the line above: static fields are set
        // in textual order, and reading basicEntities any earlier would see its default null and
        // fail inside reversePairs.
        basicEscapes = reversePairs(basicEntities);
        // Most names from "&nbsp" through "&yuml" appear twice, first without the ';' and then
        // with it. In each couple the form without ';' comes first. "&quot", "&amp", "&lt" and
        // "&gt" are doubled the same way near the end of that run. "&apos;" opens the list and
        // appears only with ';'. From "&OElig;" on, every name appears only with ';'. A new name
        // follows the same rule only if it is written out in both forms.
        html4Entities = A_2.i(new Pair[]{LinearBarcodeWriter.toPair("&apos;", "'"), LinearBarcodeWriter.toPair("&nbsp", "\u00a0"),
                LinearBarcodeWriter.toPair("&nbsp;", "\u00a0"), LinearBarcodeWriter.toPair("&iexcl", "\u00a1"), LinearBarcodeWriter.toPair("&iexcl;", "\u00a1"),
                LinearBarcodeWriter.toPair("&cent", "\u00a2"), LinearBarcodeWriter.toPair("&cent;", "\u00a2"), LinearBarcodeWriter.toPair("&pound", "\u00a3"),
                LinearBarcodeWriter.toPair("&pound;", "\u00a3"), LinearBarcodeWriter.toPair("&curren", "\u00a4"), LinearBarcodeWriter.toPair("&curren;", "\u00a4"),
                LinearBarcodeWriter.toPair("&yen", "\u00a5"), LinearBarcodeWriter.toPair("&yen;", "\u00a5"), LinearBarcodeWriter.toPair("&brvbar", "\u00a6"),
                LinearBarcodeWriter.toPair("&brvbar;", "\u00a6"), LinearBarcodeWriter.toPair("&sect", "\u00a7"), LinearBarcodeWriter.toPair("&sect;", "\u00a7"),
                LinearBarcodeWriter.toPair("&uml", "\u00a8"), LinearBarcodeWriter.toPair("&uml;", "\u00a8"), LinearBarcodeWriter.toPair("&copy", "\u00a9"),
                LinearBarcodeWriter.toPair("&copy;", "\u00a9"), LinearBarcodeWriter.toPair("&ordf", "\u00aa"), LinearBarcodeWriter.toPair("&ordf;", "\u00aa"),
                LinearBarcodeWriter.toPair("&laquo", "\u00ab"), LinearBarcodeWriter.toPair("&laquo;", "\u00ab"), LinearBarcodeWriter.toPair("&not", "\u00ac"),
                LinearBarcodeWriter.toPair("&not;", "\u00ac"), LinearBarcodeWriter.toPair("&shy", "\u00ad"), LinearBarcodeWriter.toPair("&shy;", "\u00ad"),
                LinearBarcodeWriter.toPair("&reg", "\u00ae"), LinearBarcodeWriter.toPair("&reg;", "\u00ae"), LinearBarcodeWriter.toPair("&macr", "\u00af"),
                LinearBarcodeWriter.toPair("&macr;", "\u00af"), LinearBarcodeWriter.toPair("&deg", "\u00b0"), LinearBarcodeWriter.toPair("&deg;", "\u00b0"),
                LinearBarcodeWriter.toPair("&plusmn", "\u00b1"), LinearBarcodeWriter.toPair("&plusmn;", "\u00b1"), LinearBarcodeWriter.toPair("&sup2", "\u00b2"),
                LinearBarcodeWriter.toPair("&sup2;", "\u00b2"), LinearBarcodeWriter.toPair("&sup3", "\u00b3"), LinearBarcodeWriter.toPair("&sup3;", "\u00b3"),
                LinearBarcodeWriter.toPair("&acute", "\u00b4"), LinearBarcodeWriter.toPair("&acute;", "\u00b4"), LinearBarcodeWriter.toPair("&micro", "\u00b5"),
                LinearBarcodeWriter.toPair("&micro;", "\u00b5"), LinearBarcodeWriter.toPair("&para", "\u00b6"), LinearBarcodeWriter.toPair("&para;", "\u00b6"),
                LinearBarcodeWriter.toPair("&middot", "\u00b7"), LinearBarcodeWriter.toPair("&middot;", "\u00b7"), LinearBarcodeWriter.toPair("&cedil", "\u00b8"),
                LinearBarcodeWriter.toPair("&cedil;", "\u00b8"), LinearBarcodeWriter.toPair("&sup1", "\u00b9"), LinearBarcodeWriter.toPair("&sup1;", "\u00b9"),
                LinearBarcodeWriter.toPair("&ordm", "\u00ba"), LinearBarcodeWriter.toPair("&ordm;", "\u00ba"), LinearBarcodeWriter.toPair("&raquo", "\u00bb"),
                LinearBarcodeWriter.toPair("&raquo;", "\u00bb"), LinearBarcodeWriter.toPair("&frac14", "\u00bc"), LinearBarcodeWriter.toPair("&frac14;", "\u00bc"),
                LinearBarcodeWriter.toPair("&frac12", "\u00bd"), LinearBarcodeWriter.toPair("&frac12;", "\u00bd"), LinearBarcodeWriter.toPair("&frac34", "\u00be"),
                LinearBarcodeWriter.toPair("&frac34;", "\u00be"), LinearBarcodeWriter.toPair("&iquest", "\u00bf"), LinearBarcodeWriter.toPair("&iquest;", "\u00bf"),
                LinearBarcodeWriter.toPair("&Agrave", "\u00c0"), LinearBarcodeWriter.toPair("&Agrave;", "\u00c0"), LinearBarcodeWriter.toPair("&Aacute", "\u00c1"),
                LinearBarcodeWriter.toPair("&Aacute;", "\u00c1"), LinearBarcodeWriter.toPair("&Acirc", "\u00c2"), LinearBarcodeWriter.toPair("&Acirc;", "\u00c2"),
                LinearBarcodeWriter.toPair("&Atilde", "\u00c3"), LinearBarcodeWriter.toPair("&Atilde;", "\u00c3"), LinearBarcodeWriter.toPair("&Auml", "\u00c4"),
                LinearBarcodeWriter.toPair("&Auml;", "\u00c4"), LinearBarcodeWriter.toPair("&Aring", "\u00c5"), LinearBarcodeWriter.toPair("&Aring;", "\u00c5"),
                LinearBarcodeWriter.toPair("&AElig", "\u00c6"), LinearBarcodeWriter.toPair("&AElig;", "\u00c6"), LinearBarcodeWriter.toPair("&Ccedil", "\u00c7"),
                LinearBarcodeWriter.toPair("&Ccedil;", "\u00c7"), LinearBarcodeWriter.toPair("&Egrave", "\u00c8"), LinearBarcodeWriter.toPair("&Egrave;", "\u00c8"),
                LinearBarcodeWriter.toPair("&Eacute", "\u00c9"), LinearBarcodeWriter.toPair("&Eacute;", "\u00c9"), LinearBarcodeWriter.toPair("&Ecirc", "\u00ca"),
                LinearBarcodeWriter.toPair("&Ecirc;", "\u00ca"), LinearBarcodeWriter.toPair("&Euml", "\u00cb"), LinearBarcodeWriter.toPair("&Euml;", "\u00cb"),
                LinearBarcodeWriter.toPair("&Igrave", "\u00cc"), LinearBarcodeWriter.toPair("&Igrave;", "\u00cc"), LinearBarcodeWriter.toPair("&Iacute", "\u00cd"),
                LinearBarcodeWriter.toPair("&Iacute;", "\u00cd"), LinearBarcodeWriter.toPair("&Icirc", "\u00ce"), LinearBarcodeWriter.toPair("&Icirc;", "\u00ce"),
                LinearBarcodeWriter.toPair("&Iuml", "\u00cf"), LinearBarcodeWriter.toPair("&Iuml;", "\u00cf"), LinearBarcodeWriter.toPair("&ETH", "\u00d0"),
                LinearBarcodeWriter.toPair("&ETH;", "\u00d0"), LinearBarcodeWriter.toPair("&Ntilde", "\u00d1"), LinearBarcodeWriter.toPair("&Ntilde;", "\u00d1"),
                LinearBarcodeWriter.toPair("&Ograve", "\u00d2"), LinearBarcodeWriter.toPair("&Ograve;", "\u00d2"), LinearBarcodeWriter.toPair("&Oacute", "\u00d3"),
                LinearBarcodeWriter.toPair("&Oacute;", "\u00d3"), LinearBarcodeWriter.toPair("&Ocirc", "\u00d4"), LinearBarcodeWriter.toPair("&Ocirc;", "\u00d4"),
                LinearBarcodeWriter.toPair("&Otilde", "\u00d5"), LinearBarcodeWriter.toPair("&Otilde;", "\u00d5"), LinearBarcodeWriter.toPair("&Ouml", "\u00d6"),
                LinearBarcodeWriter.toPair("&Ouml;", "\u00d6"), LinearBarcodeWriter.toPair("&times", "\u00d7"), LinearBarcodeWriter.toPair("&times;", "\u00d7"),
                LinearBarcodeWriter.toPair("&Oslash", "\u00d8"), LinearBarcodeWriter.toPair("&Oslash;", "\u00d8"), LinearBarcodeWriter.toPair("&Ugrave", "\u00d9"),
                LinearBarcodeWriter.toPair("&Ugrave;", "\u00d9"), LinearBarcodeWriter.toPair("&Uacute", "\u00da"), LinearBarcodeWriter.toPair("&Uacute;", "\u00da"),
                LinearBarcodeWriter.toPair("&Ucirc", "\u00db"), LinearBarcodeWriter.toPair("&Ucirc;", "\u00db"), LinearBarcodeWriter.toPair("&Uuml", "\u00dc"),
                LinearBarcodeWriter.toPair("&Uuml;", "\u00dc"), LinearBarcodeWriter.toPair("&Yacute", "\u00dd"), LinearBarcodeWriter.toPair("&Yacute;", "\u00dd"),
                LinearBarcodeWriter.toPair("&THORN", "\u00de"), LinearBarcodeWriter.toPair("&THORN;", "\u00de"), LinearBarcodeWriter.toPair("&szlig", "\u00df"),
                LinearBarcodeWriter.toPair("&szlig;", "\u00df"), LinearBarcodeWriter.toPair("&agrave", "\u00e0"), LinearBarcodeWriter.toPair("&agrave;", "\u00e0"),
                LinearBarcodeWriter.toPair("&aacute", "\u00e1"), LinearBarcodeWriter.toPair("&aacute;", "\u00e1"), LinearBarcodeWriter.toPair("&acirc", "\u00e2"),
                LinearBarcodeWriter.toPair("&acirc;", "\u00e2"), LinearBarcodeWriter.toPair("&atilde", "\u00e3"), LinearBarcodeWriter.toPair("&atilde;", "\u00e3"),
                LinearBarcodeWriter.toPair("&auml", "\u00e4"), LinearBarcodeWriter.toPair("&auml;", "\u00e4"), LinearBarcodeWriter.toPair("&aring", "\u00e5"),
                LinearBarcodeWriter.toPair("&aring;", "\u00e5"), LinearBarcodeWriter.toPair("&aelig", "\u00e6"), LinearBarcodeWriter.toPair("&aelig;", "\u00e6"),
                LinearBarcodeWriter.toPair("&ccedil", "\u00e7"), LinearBarcodeWriter.toPair("&ccedil;", "\u00e7"), LinearBarcodeWriter.toPair("&egrave", "\u00e8"),
                LinearBarcodeWriter.toPair("&egrave;", "\u00e8"), LinearBarcodeWriter.toPair("&eacute", "\u00e9"), LinearBarcodeWriter.toPair("&eacute;", "\u00e9"),
                LinearBarcodeWriter.toPair("&ecirc", "\u00ea"), LinearBarcodeWriter.toPair("&ecirc;", "\u00ea"), LinearBarcodeWriter.toPair("&euml", "\u00eb"),
                LinearBarcodeWriter.toPair("&euml;", "\u00eb"), LinearBarcodeWriter.toPair("&igrave", "\u00ec"), LinearBarcodeWriter.toPair("&igrave;", "\u00ec"),
                LinearBarcodeWriter.toPair("&iacute", "\u00ed"), LinearBarcodeWriter.toPair("&iacute;", "\u00ed"), LinearBarcodeWriter.toPair("&icirc", "\u00ee"),
                LinearBarcodeWriter.toPair("&icirc;", "\u00ee"), LinearBarcodeWriter.toPair("&iuml", "\u00ef"), LinearBarcodeWriter.toPair("&iuml;", "\u00ef"),
                LinearBarcodeWriter.toPair("&eth", "\u00f0"), LinearBarcodeWriter.toPair("&eth;", "\u00f0"), LinearBarcodeWriter.toPair("&ntilde", "\u00f1"),
                LinearBarcodeWriter.toPair("&ntilde;", "\u00f1"), LinearBarcodeWriter.toPair("&ograve", "\u00f2"), LinearBarcodeWriter.toPair("&ograve;", "\u00f2"),
                LinearBarcodeWriter.toPair("&oacute", "\u00f3"), LinearBarcodeWriter.toPair("&oacute;", "\u00f3"), LinearBarcodeWriter.toPair("&ocirc", "\u00f4"),
                LinearBarcodeWriter.toPair("&ocirc;", "\u00f4"), LinearBarcodeWriter.toPair("&otilde", "\u00f5"), LinearBarcodeWriter.toPair("&otilde;", "\u00f5"),
                LinearBarcodeWriter.toPair("&ouml", "\u00f6"), LinearBarcodeWriter.toPair("&ouml;", "\u00f6"), LinearBarcodeWriter.toPair("&divide", "\u00f7"),
                LinearBarcodeWriter.toPair("&divide;", "\u00f7"), LinearBarcodeWriter.toPair("&oslash", "\u00f8"), LinearBarcodeWriter.toPair("&oslash;", "\u00f8"),
                LinearBarcodeWriter.toPair("&ugrave", "\u00f9"), LinearBarcodeWriter.toPair("&ugrave;", "\u00f9"), LinearBarcodeWriter.toPair("&uacute", "\u00fa"),
                LinearBarcodeWriter.toPair("&uacute;", "\u00fa"), LinearBarcodeWriter.toPair("&ucirc", "\u00fb"), LinearBarcodeWriter.toPair("&ucirc;", "\u00fb"),
                LinearBarcodeWriter.toPair("&uuml", "\u00fc"), LinearBarcodeWriter.toPair("&uuml;", "\u00fc"), LinearBarcodeWriter.toPair("&yacute", "\u00fd"),
                LinearBarcodeWriter.toPair("&yacute;", "\u00fd"), LinearBarcodeWriter.toPair("&thorn", "\u00fe"), LinearBarcodeWriter.toPair("&thorn;", "\u00fe"),
                LinearBarcodeWriter.toPair("&yuml", "\u00ff"), LinearBarcodeWriter.toPair("&yuml;", "\u00ff"), LinearBarcodeWriter.toPair("&quot", "\""),
                LinearBarcodeWriter.toPair("&quot;", "\""), LinearBarcodeWriter.toPair("&amp", "&"), LinearBarcodeWriter.toPair("&amp;", "&"),
                LinearBarcodeWriter.toPair("&lt", "<"), LinearBarcodeWriter.toPair("&lt;", "<"), LinearBarcodeWriter.toPair("&gt", ">"),
                LinearBarcodeWriter.toPair("&gt;", ">"), LinearBarcodeWriter.toPair("&OElig;", "\u0152"), LinearBarcodeWriter.toPair("&oelig;", "\u0153"),
                LinearBarcodeWriter.toPair("&Scaron;", "\u0160"), LinearBarcodeWriter.toPair("&scaron;", "\u0161"), LinearBarcodeWriter.toPair("&Yuml;", "\u0178"),
                LinearBarcodeWriter.toPair("&circ;", "\u02c6"), LinearBarcodeWriter.toPair("&tilde;", "\u02dc"), LinearBarcodeWriter.toPair("&ensp;", "\u2002"),
                LinearBarcodeWriter.toPair("&emsp;", "\u2003"), LinearBarcodeWriter.toPair("&thinsp;", "\u2009"), LinearBarcodeWriter.toPair("&zwnj;", "\u200c"),
                LinearBarcodeWriter.toPair("&zwj;", "\u200d"), LinearBarcodeWriter.toPair("&lrm;", "\u200e"), LinearBarcodeWriter.toPair("&rlm;", "\u200f"),
                LinearBarcodeWriter.toPair("&ndash;", "\u2013"), LinearBarcodeWriter.toPair("&mdash;", "\u2014"), LinearBarcodeWriter.toPair("&lsquo;", "\u2018"),
                LinearBarcodeWriter.toPair("&rsquo;", "\u2019"), LinearBarcodeWriter.toPair("&sbquo;", "\u201a"), LinearBarcodeWriter.toPair("&ldquo;", "\u201c"),
                LinearBarcodeWriter.toPair("&rdquo;", "\u201d"), LinearBarcodeWriter.toPair("&bdquo;", "\u201e"), LinearBarcodeWriter.toPair("&dagger;", "\u2020"),
                LinearBarcodeWriter.toPair("&Dagger;", "\u2021"), LinearBarcodeWriter.toPair("&permil;", "\u2030"), LinearBarcodeWriter.toPair("&lsaquo;", "\u2039"),
                LinearBarcodeWriter.toPair("&rsaquo;", "\u203a"), LinearBarcodeWriter.toPair("&euro;", "\u20ac"), LinearBarcodeWriter.toPair("&fnof;", "\u0192"),
                LinearBarcodeWriter.toPair("&Alpha;", "\u0391"), LinearBarcodeWriter.toPair("&Beta;", "\u0392"), LinearBarcodeWriter.toPair("&Gamma;", "\u0393"),
                LinearBarcodeWriter.toPair("&Delta;", "\u0394"), LinearBarcodeWriter.toPair("&Epsilon;", "\u0395"), LinearBarcodeWriter.toPair("&Zeta;", "\u0396"),
                LinearBarcodeWriter.toPair("&Eta;", "\u0397"), LinearBarcodeWriter.toPair("&Theta;", "\u0398"), LinearBarcodeWriter.toPair("&Iota;", "\u0399"),
                LinearBarcodeWriter.toPair("&Kappa;", "\u039a"), LinearBarcodeWriter.toPair("&Lambda;", "\u039b"), LinearBarcodeWriter.toPair("&Mu;", "\u039c"),
                LinearBarcodeWriter.toPair("&Nu;", "\u039d"), LinearBarcodeWriter.toPair("&Xi;", "\u039e"), LinearBarcodeWriter.toPair("&Omicron;", "\u039f"),
                LinearBarcodeWriter.toPair("&Pi;", "\u03a0"), LinearBarcodeWriter.toPair("&Rho;", "\u03a1"), LinearBarcodeWriter.toPair("&Sigma;", "\u03a3"),
                LinearBarcodeWriter.toPair("&Tau;", "\u03a4"), LinearBarcodeWriter.toPair("&Upsilon;", "\u03a5"), LinearBarcodeWriter.toPair("&Phi;", "\u03a6"),
                LinearBarcodeWriter.toPair("&Chi;", "\u03a7"), LinearBarcodeWriter.toPair("&Psi;", "\u03a8"), LinearBarcodeWriter.toPair("&Omega;", "\u03a9"),
                LinearBarcodeWriter.toPair("&alpha;", "\u03b1"), LinearBarcodeWriter.toPair("&beta;", "\u03b2"), LinearBarcodeWriter.toPair("&gamma;", "\u03b3"),
                LinearBarcodeWriter.toPair("&delta;", "\u03b4"), LinearBarcodeWriter.toPair("&epsilon;", "\u03b5"), LinearBarcodeWriter.toPair("&zeta;", "\u03b6"),
                LinearBarcodeWriter.toPair("&eta;", "\u03b7"), LinearBarcodeWriter.toPair("&theta;", "\u03b8"), LinearBarcodeWriter.toPair("&iota;", "\u03b9"),
                LinearBarcodeWriter.toPair("&kappa;", "\u03ba"), LinearBarcodeWriter.toPair("&lambda;", "\u03bb"), LinearBarcodeWriter.toPair("&mu;", "\u03bc"),
                LinearBarcodeWriter.toPair("&nu;", "\u03bd"), LinearBarcodeWriter.toPair("&xi;", "\u03be"), LinearBarcodeWriter.toPair("&omicron;", "\u03bf"),
                LinearBarcodeWriter.toPair("&pi;", "\u03c0"), LinearBarcodeWriter.toPair("&rho;", "\u03c1"), LinearBarcodeWriter.toPair("&sigmaf;", "\u03c2"),
                LinearBarcodeWriter.toPair("&sigma;", "\u03c3"), LinearBarcodeWriter.toPair("&tau;", "\u03c4"), LinearBarcodeWriter.toPair("&upsilon;", "\u03c5"),
                LinearBarcodeWriter.toPair("&phi;", "\u03c6"), LinearBarcodeWriter.toPair("&chi;", "\u03c7"), LinearBarcodeWriter.toPair("&psi;", "\u03c8"),
                LinearBarcodeWriter.toPair("&omega;", "\u03c9"), LinearBarcodeWriter.toPair("&thetasym;", "\u03d1"), LinearBarcodeWriter.toPair("&upsih;", "\u03d2"),
                LinearBarcodeWriter.toPair("&piv;", "\u03d6"), LinearBarcodeWriter.toPair("&bull;", "\u2022"), LinearBarcodeWriter.toPair("&hellip;", "\u2026"),
                LinearBarcodeWriter.toPair("&prime;", "\u2032"), LinearBarcodeWriter.toPair("&Prime;", "\u2033"), LinearBarcodeWriter.toPair("&oline;", "\u203e"),
                LinearBarcodeWriter.toPair("&frasl;", "\u2044"), LinearBarcodeWriter.toPair("&weierp;", "\u2118"), LinearBarcodeWriter.toPair("&image;", "\u2111"),
                LinearBarcodeWriter.toPair("&real;", "\u211c"), LinearBarcodeWriter.toPair("&trade;", "\u2122"), LinearBarcodeWriter.toPair("&alefsym;", "\u2135"),
                LinearBarcodeWriter.toPair("&larr;", "\u2190"), LinearBarcodeWriter.toPair("&uarr;", "\u2191"), LinearBarcodeWriter.toPair("&rarr;", "\u2192"),
                LinearBarcodeWriter.toPair("&darr;", "\u2193"), LinearBarcodeWriter.toPair("&harr;", "\u2194"), LinearBarcodeWriter.toPair("&crarr;", "\u21b5"),
                LinearBarcodeWriter.toPair("&lArr;", "\u21d0"), LinearBarcodeWriter.toPair("&uArr;", "\u21d1"), LinearBarcodeWriter.toPair("&rArr;", "\u21d2"),
                LinearBarcodeWriter.toPair("&dArr;", "\u21d3"), LinearBarcodeWriter.toPair("&hArr;", "\u21d4"), LinearBarcodeWriter.toPair("&forall;", "\u2200"),
                LinearBarcodeWriter.toPair("&part;", "\u2202"), LinearBarcodeWriter.toPair("&exist;", "\u2203"), LinearBarcodeWriter.toPair("&empty;", "\u2205"),
                LinearBarcodeWriter.toPair("&nabla;", "\u2207"), LinearBarcodeWriter.toPair("&isin;", "\u2208"), LinearBarcodeWriter.toPair("&notin;", "\u2209"),
                LinearBarcodeWriter.toPair("&ni;", "\u220b"), LinearBarcodeWriter.toPair("&prod;", "\u220f"), LinearBarcodeWriter.toPair("&sum;", "\u2211"),
                LinearBarcodeWriter.toPair("&minus;", "\u2212"), LinearBarcodeWriter.toPair("&lowast;", "\u2217"), LinearBarcodeWriter.toPair("&radic;", "\u221a"),
                LinearBarcodeWriter.toPair("&prop;", "\u221d"), LinearBarcodeWriter.toPair("&infin;", "\u221e"), LinearBarcodeWriter.toPair("&ang;", "\u2220"),
                LinearBarcodeWriter.toPair("&and;", "\u2227"), LinearBarcodeWriter.toPair("&or;", "\u2228"), LinearBarcodeWriter.toPair("&cap;", "\u2229"),
                LinearBarcodeWriter.toPair("&cup;", "\u222a"), LinearBarcodeWriter.toPair("&int;", "\u222b"), LinearBarcodeWriter.toPair("&there4;", "\u2234"),
                LinearBarcodeWriter.toPair("&sim;", "\u223c"), LinearBarcodeWriter.toPair("&cong;", "\u2245"), LinearBarcodeWriter.toPair("&asymp;", "\u2248"),
                LinearBarcodeWriter.toPair("&ne;", "\u2260"), LinearBarcodeWriter.toPair("&equiv;", "\u2261"), LinearBarcodeWriter.toPair("&le;", "\u2264"),
                LinearBarcodeWriter.toPair("&ge;", "\u2265"), LinearBarcodeWriter.toPair("&sub;", "\u2282"), LinearBarcodeWriter.toPair("&sup;", "\u2283"),
                LinearBarcodeWriter.toPair("&nsub;", "\u2284"), LinearBarcodeWriter.toPair("&sube;", "\u2286"), LinearBarcodeWriter.toPair("&supe;", "\u2287"),
                LinearBarcodeWriter.toPair("&oplus;", "\u2295"), LinearBarcodeWriter.toPair("&otimes;", "\u2297"), LinearBarcodeWriter.toPair("&perp;", "\u22a5"),
                LinearBarcodeWriter.toPair("&sdot;", "\u22c5"), LinearBarcodeWriter.toPair("&lceil;", "\u2308"), LinearBarcodeWriter.toPair("&rceil;", "\u2309"),
                LinearBarcodeWriter.toPair("&lfloor;", "\u230a"), LinearBarcodeWriter.toPair("&rfloor;", "\u230b"), LinearBarcodeWriter.toPair("&lang;", "\u2329"),
                LinearBarcodeWriter.toPair("&rang;", "\u232a"), LinearBarcodeWriter.toPair("&loz;", "\u25ca"), LinearBarcodeWriter.toPair("&spades;", "\u2660"),
                LinearBarcodeWriter.toPair("&clubs;", "\u2663"), LinearBarcodeWriter.toPair("&hearts;", "\u2665"), LinearBarcodeWriter.toPair("&diams;", "\u2666")});
        html4Escapes = reversePairs(html4Entities);
        // Local accumulator that every call below receives as its third argument. It exists only
        // inside the static block and ends up feeding allEntities.
        ArrayList list = new ArrayList();
        // Each call takes two couples in the order text, name, list, text, name, which is the
        // reverse of toPair's name-then-text order. Worked ordering: "&AElig" and "&AMP" share
        // "&A", then 'E' (0x45) is below 'M' (0x4D), so "&AElig" comes first, and "&AElig"
        // precedes "&AElig;" because it is a prefix of it.
        PairLists.addEntityPairs("\u00c6", "&AElig", list, "\u00c6", "&AElig;");
        // Upper-case names such as "&AMP", "&LT", "&GT", "&QUOT", "&COPY" and "&REG" sit beside
        // the lower-case ones. The calls run in character-code order of the entity name, with
        // capitals before lower case. So "&AMP" comes before "&amp" (further down), and the first
        // allEscapes entry keyed by "&" is "&AMP", not "&amp".
        PairLists.addEntityPairs("&", "&AMP", list, "&", "&AMP;");
        // "&Aacute" follows "&AMP;" because at the third position 'a' (0x61) is above 'M' (0x4D).
        // Any lower-case letter sorts after every capital at the same position, which is why the
        // capital-only names "&AElig" and "&AMP" open the run.
        PairLists.addEntityPairs("\u00c1", "&Aacute", list, "\u00c1", "&Aacute;");
        // A call pairs whatever two entries are next in name order, so unrelated names share a
        // call, as with "&Abreve;" and "&Acirc" here. No grouping by character is implied.
        PairLists.addEntityPairs("\u0102", "&Abreve;", list, "\u00c2", "&Acirc");
        // "&Acirc;" completes the couple whose no-';' form ended the call above. "&Acy;" comes
        // next because after "&Ac" the letter 'i' is below 'y'.
        PairLists.addEntityPairs("\u00c2", "&Acirc;", list, "\u0410", "&Acy;");
        // The text for "&Afr;" is a surrogate pair: a Java String of length 2 that holds one code
        // point. Code that indexes or measures these texts by char sees two units, not one.
        PairLists.addEntityPairs("\ud835\udd04", "&Afr;", list, "\u00c0", "&Agrave");
        PairLists.addEntityPairs("\u00c0", "&Agrave;", list, "\u0391", "&Alpha;");
        PairLists.addEntityPairs("\u0100", "&Amacr;", list, "\u2a53", "&And;");
        PairLists.addEntityPairs("\u0104", "&Aogon;", list, "\ud835\udd38", "&Aopf;");
        PairLists.addEntityPairs("\u2061", "&ApplyFunction;", list, "\u00c5", "&Aring");
        PairLists.addEntityPairs("\u00c5", "&Aring;", list, "\ud835\udc9c", "&Ascr;");
        PairLists.addEntityPairs("\u2254", "&Assign;", list, "\u00c3", "&Atilde");
        PairLists.addEntityPairs("\u00c3", "&Atilde;", list, "\u00c4", "&Auml");
        PairLists.addEntityPairs("\u00c4", "&Auml;", list, "\u2216", "&Backslash;");
        PairLists.addEntityPairs("\u2ae7", "&Barv;", list, "\u2306", "&Barwed;");
        PairLists.addEntityPairs("\u0411", "&Bcy;", list, "\u2235", "&Because;");
        PairLists.addEntityPairs("\u212c", "&Bernoullis;", list, "\u0392", "&Beta;");
        PairLists.addEntityPairs("\ud835\udd05", "&Bfr;", list, "\ud835\udd39", "&Bopf;");
        PairLists.addEntityPairs("\u02d8", "&Breve;", list, "\u212c", "&Bscr;");
        PairLists.addEntityPairs("\u224e", "&Bumpeq;", list, "\u0427", "&CHcy;");
        // "&COPY" and "&COPY;" are upper-case aliases, added beside "&copy" and "&copy;" further
        // down. The same character therefore has four names here.
        PairLists.addEntityPairs("\u00a9", "&COPY", list, "\u00a9", "&COPY;");
        PairLists.addEntityPairs("\u0106", "&Cacute;", list, "\u22d2", "&Cap;");
        PairLists.addEntityPairs("\u2145", "&CapitalDifferentialD;", list, "\u212d", "&Cayleys;");
        PairLists.addEntityPairs("\u010c", "&Ccaron;", list, "\u00c7", "&Ccedil");
        PairLists.addEntityPairs("\u00c7", "&Ccedil;", list, "\u0108", "&Ccirc;");
        PairLists.addEntityPairs("\u2230", "&Cconint;", list, "\u010a", "&Cdot;");
        // "&Cedilla;" has the same text as "&cedil" and "&cedil;", and "&CenterDot;" the same as
        // "&centerdot;", "&middot" and "&middot;". The added names are spelled only with ';'.
        PairLists.addEntityPairs("\u00b8", "&Cedilla;", list, "\u00b7", "&CenterDot;");
        PairLists.addEntityPairs("\u212d", "&Cfr;", list, "\u03a7", "&Chi;");
        PairLists.addEntityPairs("\u2299", "&CircleDot;", list, "\u2296", "&CircleMinus;");
        PairLists.addEntityPairs("\u2295", "&CirclePlus;", list, "\u2297", "&CircleTimes;");
        // Names here reach well past twenty chars, so code that scans for a name after '&' cannot
        // cap its lookahead at a short length without missing entries like this one.
        PairLists.addEntityPairs("\u2232", "&ClockwiseContourIntegral;", list, "\u201d", "&CloseCurlyDoubleQuote;");
        PairLists.addEntityPairs("\u2019", "&CloseCurlyQuote;", list, "\u2237", "&Colon;");
        PairLists.addEntityPairs("\u2a74", "&Colone;", list, "\u2261", "&Congruent;");
        PairLists.addEntityPairs("\u222f", "&Conint;", list, "\u222e", "&ContourIntegral;");
        PairLists.addEntityPairs("\u2102", "&Copf;", list, "\u2210", "&Coproduct;");
        PairLists.addEntityPairs("\u2233", "&CounterClockwiseContourIntegral;", list, "\u2a2f", "&Cross;");
        PairLists.addEntityPairs("\ud835\udc9e", "&Cscr;", list, "\u22d3", "&Cup;");
        PairLists.addEntityPairs("\u224d", "&CupCap;", list, "\u2145", "&DD;");
        PairLists.addEntityPairs("\u2911", "&DDotrahd;", list, "\u0402", "&DJcy;");
        PairLists.addEntityPairs("\u0405", "&DScy;", list, "\u040f", "&DZcy;");
        PairLists.addEntityPairs("\u2021", "&Dagger;", list, "\u21a1", "&Darr;");
        PairLists.addEntityPairs("\u2ae4", "&Dashv;", list, "\u010e", "&Dcaron;");
        PairLists.addEntityPairs("\u0414", "&Dcy;", list, "\u2207", "&Del;");
        PairLists.addEntityPairs("\u0394", "&Delta;", list, "\ud835\udd07", "&Dfr;");
        PairLists.addEntityPairs("\u00b4", "&DiacriticalAcute;", list, "\u02d9", "&DiacriticalDot;");
        // The text for "&DiacriticalGrave;" is the plain ASCII "`", as it is for "&grave;" further
        // down, so an ordinary ASCII char becomes a key in allEscapes.
        PairLists.addEntityPairs("\u02dd", "&DiacriticalDoubleAcute;", list, "`", "&DiacriticalGrave;");
        PairLists.addEntityPairs("\u02dc", "&DiacriticalTilde;", list, "\u22c4", "&Diamond;");
        PairLists.addEntityPairs("\u2146", "&DifferentialD;", list, "\ud835\udd3b", "&Dopf;");
        PairLists.addEntityPairs("\u00a8", "&Dot;", list, "\u20dc", "&DotDot;");
        PairLists.addEntityPairs("\u2250", "&DotEqual;", list, "\u222f", "&DoubleContourIntegral;");
        PairLists.addEntityPairs("\u00a8", "&DoubleDot;", list, "\u21d3", "&DoubleDownArrow;");
        PairLists.addEntityPairs("\u21d0", "&DoubleLeftArrow;", list, "\u21d4", "&DoubleLeftRightArrow;");
        PairLists.addEntityPairs("\u2ae4", "&DoubleLeftTee;", list, "\u27f8", "&DoubleLongLeftArrow;");
        PairLists.addEntityPairs("\u27fa", "&DoubleLongLeftRightArrow;", list, "\u27f9", "&DoubleLongRightArrow;");
        PairLists.addEntityPairs("\u21d2", "&DoubleRightArrow;", list, "\u22a8", "&DoubleRightTee;");
        PairLists.addEntityPairs("\u21d1", "&DoubleUpArrow;", list, "\u21d5", "&DoubleUpDownArrow;");
        PairLists.addEntityPairs("\u2225", "&DoubleVerticalBar;", list, "\u2193", "&DownArrow;");
        PairLists.addEntityPairs("\u2913", "&DownArrowBar;", list, "\u21f5", "&DownArrowUpArrow;");
        PairLists.addEntityPairs("\u0311", "&DownBreve;", list, "\u2950", "&DownLeftRightVector;");
        PairLists.addEntityPairs("\u295e", "&DownLeftTeeVector;", list, "\u21bd", "&DownLeftVector;");
        PairLists.addEntityPairs("\u2956", "&DownLeftVectorBar;", list, "\u295f", "&DownRightTeeVector;");
        PairLists.addEntityPairs("\u21c1", "&DownRightVector;", list, "\u2957", "&DownRightVectorBar;");
        PairLists.addEntityPairs("\u22a4", "&DownTee;", list, "\u21a7", "&DownTeeArrow;");
        PairLists.addEntityPairs("\u21d3", "&Downarrow;", list, "\ud835\udc9f", "&Dscr;");
        PairLists.addEntityPairs("\u0110", "&Dstrok;", list, "\u014a", "&ENG;");
        // Upper-case Latin-1 names such as "&ETH" appear both without and with ';', the form
        // without ';' first, matching their order in html4Entities.
        PairLists.addEntityPairs("\u00d0", "&ETH", list, "\u00d0", "&ETH;");
        // "&Eacute" and "&Eacute;" share one call, so both spellings of the same Latin-1 letter
        // are added side by side.
        PairLists.addEntityPairs("\u00c9", "&Eacute", list, "\u00c9", "&Eacute;");
        PairLists.addEntityPairs("\u011a", "&Ecaron;", list, "\u00ca", "&Ecirc");
        PairLists.addEntityPairs("\u00ca", "&Ecirc;", list, "\u042d", "&Ecy;");
        PairLists.addEntityPairs("\u0116", "&Edot;", list, "\ud835\udd08", "&Efr;");
        PairLists.addEntityPairs("\u00c8", "&Egrave", list, "\u00c8", "&Egrave;");
        PairLists.addEntityPairs("\u2208", "&Element;", list, "\u0112", "&Emacr;");
        PairLists.addEntityPairs("\u25fb", "&EmptySmallSquare;", list, "\u25ab", "&EmptyVerySmallSquare;");
        PairLists.addEntityPairs("\u0118", "&Eogon;", list, "\ud835\udd3c", "&Eopf;");
        PairLists.addEntityPairs("\u0395", "&Epsilon;", list, "\u2a75", "&Equal;");
        PairLists.addEntityPairs("\u2242", "&EqualTilde;", list, "\u21cc", "&Equilibrium;");
        PairLists.addEntityPairs("\u2130", "&Escr;", list, "\u2a73", "&Esim;");
        PairLists.addEntityPairs("\u0397", "&Eta;", list, "\u00cb", "&Euml");
        PairLists.addEntityPairs("\u00cb", "&Euml;", list, "\u2203", "&Exists;");
        PairLists.addEntityPairs("\u2147", "&ExponentialE;", list, "\u0424", "&Fcy;");
        PairLists.addEntityPairs("\ud835\udd09", "&Ffr;", list, "\u25fc", "&FilledSmallSquare;");
        PairLists.addEntityPairs("\u25aa", "&FilledVerySmallSquare;", list, "\ud835\udd3d", "&Fopf;");
        PairLists.addEntityPairs("\u2200", "&ForAll;", list, "\u2131", "&Fouriertrf;");
        PairLists.addEntityPairs("\u2131", "&Fscr;", list, "\u0403", "&GJcy;");
        // "&GT" and "&GT;" both map to ">". Along with "&gt" and "&gt;" further down, the
        // character ">" has four entries in allEscapes, and "&GT" comes first.
        PairLists.addEntityPairs(">", "&GT", list, ">", "&GT;");
        PairLists.addEntityPairs("\u0393", "&Gamma;", list, "\u03dc", "&Gammad;");
        PairLists.addEntityPairs("\u011e", "&Gbreve;", list, "\u0122", "&Gcedil;");
        PairLists.addEntityPairs("\u011c", "&Gcirc;", list, "\u0413", "&Gcy;");
        PairLists.addEntityPairs("\u0120", "&Gdot;", list, "\ud835\udd0a", "&Gfr;");
        PairLists.addEntityPairs("\u22d9", "&Gg;", list, "\ud835\udd3e", "&Gopf;");
        PairLists.addEntityPairs("\u2265", "&GreaterEqual;", list, "\u22db", "&GreaterEqualLess;");
        PairLists.addEntityPairs("\u2267", "&GreaterFullEqual;", list, "\u2aa2", "&GreaterGreater;");
        PairLists.addEntityPairs("\u2277", "&GreaterLess;", list, "\u2a7e", "&GreaterSlantEqual;");
        PairLists.addEntityPairs("\u2273", "&GreaterTilde;", list, "\ud835\udca2", "&Gscr;");
        PairLists.addEntityPairs("\u226b", "&Gt;", list, "\u042a", "&HARDcy;");
        // "&Hat;" maps to the plain ASCII "^", another ordinary char that becomes a key in
        // allEscapes.
        PairLists.addEntityPairs("\u02c7", "&Hacek;", list, "^", "&Hat;");
        PairLists.addEntityPairs("\u0124", "&Hcirc;", list, "\u210c", "&Hfr;");
        PairLists.addEntityPairs("\u210b", "&HilbertSpace;", list, "\u210d", "&Hopf;");
        PairLists.addEntityPairs("\u2500", "&HorizontalLine;", list, "\u210b", "&Hscr;");
        PairLists.addEntityPairs("\u0126", "&Hstrok;", list, "\u224e", "&HumpDownHump;");
        PairLists.addEntityPairs("\u224f", "&HumpEqual;", list, "\u0415", "&IEcy;");
        PairLists.addEntityPairs("\u0132", "&IJlig;", list, "\u0401", "&IOcy;");
        PairLists.addEntityPairs("\u00cd", "&Iacute", list, "\u00cd", "&Iacute;");
        PairLists.addEntityPairs("\u00ce", "&Icirc", list, "\u00ce", "&Icirc;");
        PairLists.addEntityPairs("\u0418", "&Icy;", list, "\u0130", "&Idot;");
        PairLists.addEntityPairs("\u2111", "&Ifr;", list, "\u00cc", "&Igrave");
        PairLists.addEntityPairs("\u00cc", "&Igrave;", list, "\u2111", "&Im;");
        PairLists.addEntityPairs("\u012a", "&Imacr;", list, "\u2148", "&ImaginaryI;");
        PairLists.addEntityPairs("\u21d2", "&Implies;", list, "\u222c", "&Int;");
        PairLists.addEntityPairs("\u222b", "&Integral;", list, "\u22c2", "&Intersection;");
        PairLists.addEntityPairs("\u2063", "&InvisibleComma;", list, "\u2062", "&InvisibleTimes;");
        PairLists.addEntityPairs("\u012e", "&Iogon;", list, "\ud835\udd40", "&Iopf;");
        PairLists.addEntityPairs("\u0399", "&Iota;", list, "\u2110", "&Iscr;");
        PairLists.addEntityPairs("\u0128", "&Itilde;", list, "\u0406", "&Iukcy;");
        PairLists.addEntityPairs("\u00cf", "&Iuml", list, "\u00cf", "&Iuml;");
        PairLists.addEntityPairs("\u0134", "&Jcirc;", list, "\u0419", "&Jcy;");
        PairLists.addEntityPairs("\ud835\udd0d", "&Jfr;", list, "\ud835\udd41", "&Jopf;");
        PairLists.addEntityPairs("\ud835\udca5", "&Jscr;", list, "\u0408", "&Jsercy;");
        PairLists.addEntityPairs("\u0404", "&Jukcy;", list, "\u0425", "&KHcy;");
        // "&KJcy;" precedes "&Kappa;" because after "&K" the capital 'J' (0x4A) is below the
        // lower-case 'a' (0x61).
        PairLists.addEntityPairs("\u040c", "&KJcy;", list, "\u039a", "&Kappa;");
        PairLists.addEntityPairs("\u0136", "&Kcedil;", list, "\u041a", "&Kcy;");
        PairLists.addEntityPairs("\ud835\udd0e", "&Kfr;", list, "\ud835\udd42", "&Kopf;");
        PairLists.addEntityPairs("\ud835\udca6", "&Kscr;", list, "\u0409", "&LJcy;");
        // "&LT" and "&LT;" come before "&lt" and "&lt;" in name order. So the first allEscapes
        // entry for "<" is "&LT", while in html4Escapes it is "&lt".
        PairLists.addEntityPairs("<", "&LT", list, "<", "&LT;");
        PairLists.addEntityPairs("\u0139", "&Lacute;", list, "\u039b", "&Lambda;");
        PairLists.addEntityPairs("\u27ea", "&Lang;", list, "\u2112", "&Laplacetrf;");
        PairLists.addEntityPairs("\u219e", "&Larr;", list, "\u013d", "&Lcaron;");
        PairLists.addEntityPairs("\u013b", "&Lcedil;", list, "\u041b", "&Lcy;");
        PairLists.addEntityPairs("\u27e8", "&LeftAngleBracket;", list, "\u2190", "&LeftArrow;");
        PairLists.addEntityPairs("\u21e4", "&LeftArrowBar;", list, "\u21c6", "&LeftArrowRightArrow;");
        PairLists.addEntityPairs("\u2308", "&LeftCeiling;", list, "\u27e6", "&LeftDoubleBracket;");
        PairLists.addEntityPairs("\u2961", "&LeftDownTeeVector;", list, "\u21c3", "&LeftDownVector;");
        PairLists.addEntityPairs("\u2959", "&LeftDownVectorBar;", list, "\u230a", "&LeftFloor;");
        PairLists.addEntityPairs("\u2194", "&LeftRightArrow;", list, "\u294e", "&LeftRightVector;");
        PairLists.addEntityPairs("\u22a3", "&LeftTee;", list, "\u21a4", "&LeftTeeArrow;");
        PairLists.addEntityPairs("\u295a", "&LeftTeeVector;", list, "\u22b2", "&LeftTriangle;");
        PairLists.addEntityPairs("\u29cf", "&LeftTriangleBar;", list, "\u22b4", "&LeftTriangleEqual;");
        PairLists.addEntityPairs("\u2951", "&LeftUpDownVector;", list, "\u2960", "&LeftUpTeeVector;");
        PairLists.addEntityPairs("\u21bf", "&LeftUpVector;", list, "\u2958", "&LeftUpVectorBar;");
        PairLists.addEntityPairs("\u21bc", "&LeftVector;", list, "\u2952", "&LeftVectorBar;");
        PairLists.addEntityPairs("\u21d0", "&Leftarrow;", list, "\u21d4", "&Leftrightarrow;");
        PairLists.addEntityPairs("\u22da", "&LessEqualGreater;", list, "\u2266", "&LessFullEqual;");
        PairLists.addEntityPairs("\u2276", "&LessGreater;", list, "\u2aa1", "&LessLess;");
        PairLists.addEntityPairs("\u2a7d", "&LessSlantEqual;", list, "\u2272", "&LessTilde;");
        PairLists.addEntityPairs("\ud835\udd0f", "&Lfr;", list, "\u22d8", "&Ll;");
        PairLists.addEntityPairs("\u21da", "&Lleftarrow;", list, "\u013f", "&Lmidot;");
        PairLists.addEntityPairs("\u27f5", "&LongLeftArrow;", list, "\u27f7", "&LongLeftRightArrow;");
        PairLists.addEntityPairs("\u27f6", "&LongRightArrow;", list, "\u27f8", "&Longleftarrow;");
        PairLists.addEntityPairs("\u27fa", "&Longleftrightarrow;", list, "\u27f9", "&Longrightarrow;");
        PairLists.addEntityPairs("\ud835\udd43", "&Lopf;", list, "\u2199", "&LowerLeftArrow;");
        PairLists.addEntityPairs("\u2198", "&LowerRightArrow;", list, "\u2112", "&Lscr;");
        PairLists.addEntityPairs("\u21b0", "&Lsh;", list, "\u0141", "&Lstrok;");
        PairLists.addEntityPairs("\u226a", "&Lt;", list, "\u2905", "&Map;");
        PairLists.addEntityPairs("\u041c", "&Mcy;", list, "\u205f", "&MediumSpace;");
        PairLists.addEntityPairs("\u2133", "&Mellintrf;", list, "\ud835\udd10", "&Mfr;");
        PairLists.addEntityPairs("\u2213", "&MinusPlus;", list, "\ud835\udd44", "&Mopf;");
        PairLists.addEntityPairs("\u2133", "&Mscr;", list, "\u039c", "&Mu;");
        PairLists.addEntityPairs("\u040a", "&NJcy;", list, "\u0143", "&Nacute;");
        PairLists.addEntityPairs("\u0147", "&Ncaron;", list, "\u0145", "&Ncedil;");
        PairLists.addEntityPairs("\u041d", "&Ncy;", list, "\u200b", "&NegativeMediumSpace;");
        PairLists.addEntityPairs("\u200b", "&NegativeThickSpace;", list, "\u200b", "&NegativeThinSpace;");
        PairLists.addEntityPairs("\u200b", "&NegativeVeryThinSpace;", list, "\u226b", "&NestedGreaterGreater;");
        // The value for "&NewLine;" is "\n", so allEscapes holds newline → "&NewLine;". An escaper
        // that applies every allEscapes key would turn line breaks into that name.
        PairLists.addEntityPairs("\u226a", "&NestedLessLess;", list, "\n", "&NewLine;");
        PairLists.addEntityPairs("\ud835\udd11", "&Nfr;", list, "\u2060", "&NoBreak;");
        PairLists.addEntityPairs("\u00a0", "&NonBreakingSpace;", list, "\u2115", "&Nopf;");
        PairLists.addEntityPairs("\u2aec", "&Not;", list, "\u2262", "&NotCongruent;");
        PairLists.addEntityPairs("\u226d", "&NotCupCap;", list, "\u2226", "&NotDoubleVerticalBar;");
        PairLists.addEntityPairs("\u2209", "&NotElement;", list, "\u2260", "&NotEqual;");
        PairLists.addEntityPairs("\u2242\u0338", "&NotEqualTilde;", list, "\u2204", "&NotExists;");
        PairLists.addEntityPairs("\u226f", "&NotGreater;", list, "\u2271", "&NotGreaterEqual;");
        PairLists.addEntityPairs("\u2267\u0338", "&NotGreaterFullEqual;", list, "\u226b\u0338", "&NotGreaterGreater;");
        PairLists.addEntityPairs("\u2279", "&NotGreaterLess;", list, "\u2a7e\u0338", "&NotGreaterSlantEqual;");
        PairLists.addEntityPairs("\u2275", "&NotGreaterTilde;", list, "\u224e\u0338", "&NotHumpDownHump;");
        PairLists.addEntityPairs("\u224f\u0338", "&NotHumpEqual;", list, "\u22ea", "&NotLeftTriangle;");
        PairLists.addEntityPairs("\u29cf\u0338", "&NotLeftTriangleBar;", list, "\u22ec", "&NotLeftTriangleEqual;");
        PairLists.addEntityPairs("\u226e", "&NotLess;", list, "\u2270", "&NotLessEqual;");
        PairLists.addEntityPairs("\u2278", "&NotLessGreater;", list, "\u226a\u0338", "&NotLessLess;");
        PairLists.addEntityPairs("\u2a7d\u0338", "&NotLessSlantEqual;", list, "\u2274", "&NotLessTilde;");
        PairLists.addEntityPairs("\u2aa2\u0338", "&NotNestedGreaterGreater;", list, "\u2aa1\u0338", "&NotNestedLessLess;");
        PairLists.addEntityPairs("\u2280", "&NotPrecedes;", list, "\u2aaf\u0338", "&NotPrecedesEqual;");
        PairLists.addEntityPairs("\u22e0", "&NotPrecedesSlantEqual;", list, "\u220c", "&NotReverseElement;");
        PairLists.addEntityPairs("\u22eb", "&NotRightTriangle;", list, "\u29d0\u0338", "&NotRightTriangleBar;");
        PairLists.addEntityPairs("\u22ed", "&NotRightTriangleEqual;", list, "\u228f\u0338", "&NotSquareSubset;");
        PairLists.addEntityPairs("\u22e2", "&NotSquareSubsetEqual;", list, "\u2290\u0338", "&NotSquareSuperset;");
        PairLists.addEntityPairs("\u22e3", "&NotSquareSupersetEqual;", list, "\u2282\u20d2", "&NotSubset;");
        PairLists.addEntityPairs("\u2288", "&NotSubsetEqual;", list, "\u2281", "&NotSucceeds;");
        PairLists.addEntityPairs("\u2ab0\u0338", "&NotSucceedsEqual;", list, "\u22e1", "&NotSucceedsSlantEqual;");
        PairLists.addEntityPairs("\u227f\u0338", "&NotSucceedsTilde;", list, "\u2283\u20d2", "&NotSuperset;");
        PairLists.addEntityPairs("\u2289", "&NotSupersetEqual;", list, "\u2241", "&NotTilde;");
        PairLists.addEntityPairs("\u2244", "&NotTildeEqual;", list, "\u2247", "&NotTildeFullEqual;");
        PairLists.addEntityPairs("\u2249", "&NotTildeTilde;", list, "\u2224", "&NotVerticalBar;");
        PairLists.addEntityPairs("\ud835\udca9", "&Nscr;", list, "\u00d1", "&Ntilde");
        PairLists.addEntityPairs("\u00d1", "&Ntilde;", list, "\u039d", "&Nu;");
        // "&OElig;" is added only with ';', as in html4Entities, while "&Oacute" is added in both
        // spellings across this call and the next.
        PairLists.addEntityPairs("\u0152", "&OElig;", list, "\u00d3", "&Oacute");
        PairLists.addEntityPairs("\u00d3", "&Oacute;", list, "\u00d4", "&Ocirc");
        PairLists.addEntityPairs("\u00d4", "&Ocirc;", list, "\u041e", "&Ocy;");
        PairLists.addEntityPairs("\u0150", "&Odblac;", list, "\ud835\udd12", "&Ofr;");
        PairLists.addEntityPairs("\u00d2", "&Ograve", list, "\u00d2", "&Ograve;");
        PairLists.addEntityPairs("\u014c", "&Omacr;", list, "\u03a9", "&Omega;");
        PairLists.addEntityPairs("\u039f", "&Omicron;", list, "\ud835\udd46", "&Oopf;");
        PairLists.addEntityPairs("\u201c", "&OpenCurlyDoubleQuote;", list, "\u2018", "&OpenCurlyQuote;");
        PairLists.addEntityPairs("\u2a54", "&Or;", list, "\ud835\udcaa", "&Oscr;");
        PairLists.addEntityPairs("\u00d8", "&Oslash", list, "\u00d8", "&Oslash;");
        PairLists.addEntityPairs("\u00d5", "&Otilde", list, "\u00d5", "&Otilde;");
        PairLists.addEntityPairs("\u2a37", "&Otimes;", list, "\u00d6", "&Ouml");
        PairLists.addEntityPairs("\u00d6", "&Ouml;", list, "\u203e", "&OverBar;");
        PairLists.addEntityPairs("\u23de", "&OverBrace;", list, "\u23b4", "&OverBracket;");
        PairLists.addEntityPairs("\u23dc", "&OverParenthesis;", list, "\u2202", "&PartialD;");
        PairLists.addEntityPairs("\u041f", "&Pcy;", list, "\ud835\udd13", "&Pfr;");
        PairLists.addEntityPairs("\u03a6", "&Phi;", list, "\u03a0", "&Pi;");
        PairLists.addEntityPairs("\u00b1", "&PlusMinus;", list, "\u210c", "&Poincareplane;");
        PairLists.addEntityPairs("\u2119", "&Popf;", list, "\u2abb", "&Pr;");
        PairLists.addEntityPairs("\u227a", "&Precedes;", list, "\u2aaf", "&PrecedesEqual;");
        PairLists.addEntityPairs("\u227c", "&PrecedesSlantEqual;", list, "\u227e", "&PrecedesTilde;");
        PairLists.addEntityPairs("\u2033", "&Prime;", list, "\u220f", "&Product;");
        PairLists.addEntityPairs("\u2237", "&Proportion;", list, "\u221d", "&Proportional;");
        PairLists.addEntityPairs("\ud835\udcab", "&Pscr;", list, "\u03a8", "&Psi;");
        // "&QUOT" and "&QUOT;" come before "&quot" and "&quot;" in name order, so the first
        // allEscapes entry for the double quote is "&QUOT".
        PairLists.addEntityPairs("\"", "&QUOT", list, "\"", "&QUOT;");
        PairLists.addEntityPairs("\ud835\udd14", "&Qfr;", list, "\u211a", "&Qopf;");
        PairLists.addEntityPairs("\ud835\udcac", "&Qscr;", list, "\u2910", "&RBarr;");
        PairLists.addEntityPairs("\u00ae", "&REG", list, "\u00ae", "&REG;");
        PairLists.addEntityPairs("\u0154", "&Racute;", list, "\u27eb", "&Rang;");
        PairLists.addEntityPairs("\u21a0", "&Rarr;", list, "\u2916", "&Rarrtl;");
        PairLists.addEntityPairs("\u0158", "&Rcaron;", list, "\u0156", "&Rcedil;");
        PairLists.addEntityPairs("\u0420", "&Rcy;", list, "\u211c", "&Re;");
        PairLists.addEntityPairs("\u220b", "&ReverseElement;", list, "\u21cb", "&ReverseEquilibrium;");
        PairLists.addEntityPairs("\u296f", "&ReverseUpEquilibrium;", list, "\u211c", "&Rfr;");
        PairLists.addEntityPairs("\u03a1", "&Rho;", list, "\u27e9", "&RightAngleBracket;");
        PairLists.addEntityPairs("\u2192", "&RightArrow;", list, "\u21e5", "&RightArrowBar;");
        PairLists.addEntityPairs("\u21c4", "&RightArrowLeftArrow;", list, "\u2309", "&RightCeiling;");
        PairLists.addEntityPairs("\u27e7", "&RightDoubleBracket;", list, "\u295d", "&RightDownTeeVector;");
        PairLists.addEntityPairs("\u21c2", "&RightDownVector;", list, "\u2955", "&RightDownVectorBar;");
        PairLists.addEntityPairs("\u230b", "&RightFloor;", list, "\u22a2", "&RightTee;");
        PairLists.addEntityPairs("\u21a6", "&RightTeeArrow;", list, "\u295b", "&RightTeeVector;");
        PairLists.addEntityPairs("\u22b3", "&RightTriangle;", list, "\u29d0", "&RightTriangleBar;");
        PairLists.addEntityPairs("\u22b5", "&RightTriangleEqual;", list, "\u294f", "&RightUpDownVector;");
        PairLists.addEntityPairs("\u295c", "&RightUpTeeVector;", list, "\u21be", "&RightUpVector;");
        PairLists.addEntityPairs("\u2954", "&RightUpVectorBar;", list, "\u21c0", "&RightVector;");
        PairLists.addEntityPairs("\u2953", "&RightVectorBar;", list, "\u21d2", "&Rightarrow;");
        PairLists.addEntityPairs("\u211d", "&Ropf;", list, "\u2970", "&RoundImplies;");
        PairLists.addEntityPairs("\u21db", "&Rrightarrow;", list, "\u211b", "&Rscr;");
        PairLists.addEntityPairs("\u21b1", "&Rsh;", list, "\u29f4", "&RuleDelayed;");
        // "&SHCHcy;" precedes "&SHcy;" because at the fourth position the capital 'C' (0x43) is
        // below the lower-case 'c' (0x63).
        PairLists.addEntityPairs("\u0429", "&SHCHcy;", list, "\u0428", "&SHcy;");
        PairLists.addEntityPairs("\u042c", "&SOFTcy;", list, "\u015a", "&Sacute;");
        PairLists.addEntityPairs("\u2abc", "&Sc;", list, "\u0160", "&Scaron;");
        PairLists.addEntityPairs("\u015e", "&Scedil;", list, "\u015c", "&Scirc;");
        PairLists.addEntityPairs("\u0421", "&Scy;", list, "\ud835\udd16", "&Sfr;");
        PairLists.addEntityPairs("\u2193", "&ShortDownArrow;", list, "\u2190", "&ShortLeftArrow;");
        PairLists.addEntityPairs("\u2192", "&ShortRightArrow;", list, "\u2191", "&ShortUpArrow;");
        PairLists.addEntityPairs("\u03a3", "&Sigma;", list, "\u2218", "&SmallCircle;");
        PairLists.addEntityPairs("\ud835\udd4a", "&Sopf;", list, "\u221a", "&Sqrt;");
        PairLists.addEntityPairs("\u25a1", "&Square;", list, "\u2293", "&SquareIntersection;");
        PairLists.addEntityPairs("\u228f", "&SquareSubset;", list, "\u2291", "&SquareSubsetEqual;");
        PairLists.addEntityPairs("\u2290", "&SquareSuperset;", list, "\u2292", "&SquareSupersetEqual;");
        PairLists.addEntityPairs("\u2294", "&SquareUnion;", list, "\ud835\udcae", "&Sscr;");
        PairLists.addEntityPairs("\u22c6", "&Star;", list, "\u22d0", "&Sub;");
        PairLists.addEntityPairs("\u22d0", "&Subset;", list, "\u2286", "&SubsetEqual;");
        PairLists.addEntityPairs("\u227b", "&Succeeds;", list, "\u2ab0", "&SucceedsEqual;");
        PairLists.addEntityPairs("\u227d", "&SucceedsSlantEqual;", list, "\u227f", "&SucceedsTilde;");
        PairLists.addEntityPairs("\u220b", "&SuchThat;", list, "\u2211", "&Sum;");
        PairLists.addEntityPairs("\u22d1", "&Sup;", list, "\u2283", "&Superset;");
        PairLists.addEntityPairs("\u2287", "&SupersetEqual;", list, "\u22d1", "&Supset;");
        PairLists.addEntityPairs("\u00de", "&THORN", list, "\u00de", "&THORN;");
        PairLists.addEntityPairs("\u2122", "&TRADE;", list, "\u040b", "&TSHcy;");
        // The value for "&Tab;" is "\t", so allEscapes holds tab → "&Tab;", the same situation as
        // "&NewLine;".
        PairLists.addEntityPairs("\u0426", "&TScy;", list, "\t", "&Tab;");
        PairLists.addEntityPairs("\u03a4", "&Tau;", list, "\u0164", "&Tcaron;");
        PairLists.addEntityPairs("\u0162", "&Tcedil;", list, "\u0422", "&Tcy;");
        PairLists.addEntityPairs("\ud835\udd17", "&Tfr;", list, "\u2234", "&Therefore;");
        // The value for "&ThickSpace;" is two chars, and its first char is the value for
        // "&MediumSpace;". Order matters when both are matched against the same text.
        PairLists.addEntityPairs("\u0398", "&Theta;", list, "\u205f\u200a", "&ThickSpace;");
        PairLists.addEntityPairs("\u2009", "&ThinSpace;", list, "\u223c", "&Tilde;");
        PairLists.addEntityPairs("\u2243", "&TildeEqual;", list, "\u2245", "&TildeFullEqual;");
        PairLists.addEntityPairs("\u2248", "&TildeTilde;", list, "\ud835\udd4b", "&Topf;");
        PairLists.addEntityPairs("\u20db", "&TripleDot;", list, "\ud835\udcaf", "&Tscr;");
        PairLists.addEntityPairs("\u0166", "&Tstrok;", list, "\u00da", "&Uacute");
        PairLists.addEntityPairs("\u00da", "&Uacute;", list, "\u219f", "&Uarr;");
        PairLists.addEntityPairs("\u2949", "&Uarrocir;", list, "\u040e", "&Ubrcy;");
        PairLists.addEntityPairs("\u016c", "&Ubreve;", list, "\u00db", "&Ucirc");
        PairLists.addEntityPairs("\u00db", "&Ucirc;", list, "\u0423", "&Ucy;");
        PairLists.addEntityPairs("\u0170", "&Udblac;", list, "\ud835\udd18", "&Ufr;");
        PairLists.addEntityPairs("\u00d9", "&Ugrave", list, "\u00d9", "&Ugrave;");
        // "&UnderBar;" maps to the ASCII "_", which "&lowbar;" later repeats.
        PairLists.addEntityPairs("\u016a", "&Umacr;", list, "_", "&UnderBar;");
        PairLists.addEntityPairs("\u23df", "&UnderBrace;", list, "\u23b5", "&UnderBracket;");
        PairLists.addEntityPairs("\u23dd", "&UnderParenthesis;", list, "\u22c3", "&Union;");
        PairLists.addEntityPairs("\u228e", "&UnionPlus;", list, "\u0172", "&Uogon;");
        PairLists.addEntityPairs("\ud835\udd4c", "&Uopf;", list, "\u2191", "&UpArrow;");
        PairLists.addEntityPairs("\u2912", "&UpArrowBar;", list, "\u21c5", "&UpArrowDownArrow;");
        PairLists.addEntityPairs("\u2195", "&UpDownArrow;", list, "\u296e", "&UpEquilibrium;");
        PairLists.addEntityPairs("\u22a5", "&UpTee;", list, "\u21a5", "&UpTeeArrow;");
        PairLists.addEntityPairs("\u21d1", "&Uparrow;", list, "\u21d5", "&Updownarrow;");
        PairLists.addEntityPairs("\u2196", "&UpperLeftArrow;", list, "\u2197", "&UpperRightArrow;");
        PairLists.addEntityPairs("\u03d2", "&Upsi;", list, "\u03a5", "&Upsilon;");
        PairLists.addEntityPairs("\u016e", "&Uring;", list, "\ud835\udcb0", "&Uscr;");
        PairLists.addEntityPairs("\u0168", "&Utilde;", list, "\u00dc", "&Uuml");
        PairLists.addEntityPairs("\u00dc", "&Uuml;", list, "\u22ab", "&VDash;");
        PairLists.addEntityPairs("\u2aeb", "&Vbar;", list, "\u0412", "&Vcy;");
        PairLists.addEntityPairs("\u22a9", "&Vdash;", list, "\u2ae6", "&Vdashl;");
        PairLists.addEntityPairs("\u22c1", "&Vee;", list, "\u2016", "&Verbar;");
        PairLists.addEntityPairs("\u2016", "&Vert;", list, "\u2223", "&VerticalBar;");
        // "|" is plain ASCII, yet it is a value here and again for "&verbar;" and "&vert;".
        // allEscapes therefore carries three entries for an ordinary character.
        PairLists.addEntityPairs("|", "&VerticalLine;", list, "\u2758", "&VerticalSeparator;");
        PairLists.addEntityPairs("\u2240", "&VerticalTilde;", list, "\u200a", "&VeryThinSpace;");
        PairLists.addEntityPairs("\ud835\udd19", "&Vfr;", list, "\ud835\udd4d", "&Vopf;");
        PairLists.addEntityPairs("\ud835\udcb1", "&Vscr;", list, "\u22aa", "&Vvdash;");
        PairLists.addEntityPairs("\u0174", "&Wcirc;", list, "\u22c0", "&Wedge;");
        PairLists.addEntityPairs("\ud835\udd1a", "&Wfr;", list, "\ud835\udd4e", "&Wopf;");
        // Surrogate-pair texts appear in both couples of this call, so each text is two chars long
        // although it stands for a single char.
        PairLists.addEntityPairs("\ud835\udcb2", "&Wscr;", list, "\ud835\udd1b", "&Xfr;");
        PairLists.addEntityPairs("\u039e", "&Xi;", list, "\ud835\udd4f", "&Xopf;");
        PairLists.addEntityPairs("\ud835\udcb3", "&Xscr;", list, "\u042f", "&YAcy;");
        PairLists.addEntityPairs("\u0407", "&YIcy;", list, "\u042e", "&YUcy;");
        PairLists.addEntityPairs("\u00dd", "&Yacute", list, "\u00dd", "&Yacute;");
        PairLists.addEntityPairs("\u0176", "&Ycirc;", list, "\u042b", "&Ycy;");
        PairLists.addEntityPairs("\ud835\udd1c", "&Yfr;", list, "\ud835\udd50", "&Yopf;");
        PairLists.addEntityPairs("\ud835\udcb4", "&Yscr;", list, "\u0178", "&Yuml;");
        PairLists.addEntityPairs("\u0416", "&ZHcy;", list, "\u0179", "&Zacute;");
        PairLists.addEntityPairs("\u017d", "&Zcaron;", list, "\u0417", "&Zcy;");
        PairLists.addEntityPairs("\u017b", "&Zdot;", list, "\u200b", "&ZeroWidthSpace;");
        PairLists.addEntityPairs("\u0396", "&Zeta;", list, "\u2128", "&Zfr;");
        PairLists.addEntityPairs("\u2124", "&Zopf;", list, "\ud835\udcb5", "&Zscr;");
        // This call begins the lower-case run: "&aacute" sorts after "&Zscr;" because 'a' (0x61)
        // is above 'Z' (0x5A), and every lower-case initial is above every capital.
        PairLists.addEntityPairs("\u00e1", "&aacute", list, "\u00e1", "&aacute;");
        PairLists.addEntityPairs("\u0103", "&abreve;", list, "\u223e", "&ac;");
        PairLists.addEntityPairs("\u223e\u0333", "&acE;", list, "\u223f", "&acd;");
        PairLists.addEntityPairs("\u00e2", "&acirc", list, "\u00e2", "&acirc;");
        PairLists.addEntityPairs("\u00b4", "&acute", list, "\u00b4", "&acute;");
        PairLists.addEntityPairs("\u0430", "&acy;", list, "\u00e6", "&aelig");
        PairLists.addEntityPairs("\u00e6", "&aelig;", list, "\u2061", "&af;");
        PairLists.addEntityPairs("\ud835\udd1e", "&afr;", list, "\u00e0", "&agrave");
        PairLists.addEntityPairs("\u00e0", "&agrave;", list, "\u2135", "&alefsym;");
        PairLists.addEntityPairs("\u2135", "&aleph;", list, "\u03b1", "&alpha;");
        PairLists.addEntityPairs("\u0101", "&amacr;", list, "\u2a3f", "&amalg;");
        // "&amp" and "&amp;" map to "&". Together with "&AMP" and "&AMP;", the character "&" has
        // four entries in allEscapes.
        PairLists.addEntityPairs("&", "&amp", list, "&", "&amp;");
        PairLists.addEntityPairs("\u2227", "&and;", list, "\u2a55", "&andand;");
        PairLists.addEntityPairs("\u2a5c", "&andd;", list, "\u2a58", "&andslope;");
        PairLists.addEntityPairs("\u2a5a", "&andv;", list, "\u2220", "&ang;");
        PairLists.addEntityPairs("\u29a4", "&ange;", list, "\u2220", "&angle;");
        PairLists.addEntityPairs("\u2221", "&angmsd;", list, "\u29a8", "&angmsdaa;");
        PairLists.addEntityPairs("\u29a9", "&angmsdab;", list, "\u29aa", "&angmsdac;");
        PairLists.addEntityPairs("\u29ab", "&angmsdad;", list, "\u29ac", "&angmsdae;");
        PairLists.addEntityPairs("\u29ad", "&angmsdaf;", list, "\u29ae", "&angmsdag;");
        PairLists.addEntityPairs("\u29af", "&angmsdah;", list, "\u221f", "&angrt;");
        PairLists.addEntityPairs("\u22be", "&angrtvb;", list, "\u299d", "&angrtvbd;");
        PairLists.addEntityPairs("\u2222", "&angsph;", list, "\u00c5", "&angst;");
        PairLists.addEntityPairs("\u237c", "&angzarr;", list, "\u0105", "&aogon;");
        PairLists.addEntityPairs("\ud835\udd52", "&aopf;", list, "\u2248", "&ap;");
        PairLists.addEntityPairs("\u2a70", "&apE;", list, "\u2a6f", "&apacir;");
        PairLists.addEntityPairs("\u224a", "&ape;", list, "\u224b", "&apid;");
        // "&apos;" appears only with ';' here, as in the other two entity lists. It has no form
        // without ';'.
        PairLists.addEntityPairs("'", "&apos;", list, "\u2248", "&approx;");
        PairLists.addEntityPairs("\u224a", "&approxeq;", list, "\u00e5", "&aring");
        PairLists.addEntityPairs("\u00e5", "&aring;", list, "\ud835\udcb6", "&ascr;");
        PairLists.addEntityPairs("*", "&ast;", list, "\u2248", "&asymp;");
        PairLists.addEntityPairs("\u224d", "&asympeq;", list, "\u00e3", "&atilde");
        PairLists.addEntityPairs("\u00e3", "&atilde;", list, "\u00e4", "&auml");
        PairLists.addEntityPairs("\u00e4", "&auml;", list, "\u2233", "&awconint;");
        PairLists.addEntityPairs("\u2a11", "&awint;", list, "\u2aed", "&bNot;");
        PairLists.addEntityPairs("\u224c", "&backcong;", list, "\u03f6", "&backepsilon;");
        PairLists.addEntityPairs("\u2035", "&backprime;", list, "\u223d", "&backsim;");
        PairLists.addEntityPairs("\u22cd", "&backsimeq;", list, "\u22bd", "&barvee;");
        PairLists.addEntityPairs("\u2305", "&barwed;", list, "\u2305", "&barwedge;");
        PairLists.addEntityPairs("\u23b5", "&bbrk;", list, "\u23b6", "&bbrktbrk;");
        PairLists.addEntityPairs("\u224c", "&bcong;", list, "\u0431", "&bcy;");
        PairLists.addEntityPairs("\u201e", "&bdquo;", list, "\u2235", "&becaus;");
        PairLists.addEntityPairs("\u2235", "&because;", list, "\u29b0", "&bemptyv;");
        PairLists.addEntityPairs("\u03f6", "&bepsi;", list, "\u212c", "&bernou;");
        PairLists.addEntityPairs("\u03b2", "&beta;", list, "\u2136", "&beth;");
        PairLists.addEntityPairs("\u226c", "&between;", list, "\ud835\udd1f", "&bfr;");
        PairLists.addEntityPairs("\u22c2", "&bigcap;", list, "\u25ef", "&bigcirc;");
        PairLists.addEntityPairs("\u22c3", "&bigcup;", list, "\u2a00", "&bigodot;");
        PairLists.addEntityPairs("\u2a01", "&bigoplus;", list, "\u2a02", "&bigotimes;");
        PairLists.addEntityPairs("\u2a06", "&bigsqcup;", list, "\u2605", "&bigstar;");
        PairLists.addEntityPairs("\u25bd", "&bigtriangledown;", list, "\u25b3", "&bigtriangleup;");
        PairLists.addEntityPairs("\u2a04", "&biguplus;", list, "\u22c1", "&bigvee;");
        PairLists.addEntityPairs("\u22c0", "&bigwedge;", list, "\u290d", "&bkarow;");
        PairLists.addEntityPairs("\u29eb", "&blacklozenge;", list, "\u25aa", "&blacksquare;");
        PairLists.addEntityPairs("\u25b4", "&blacktriangle;", list, "\u25be", "&blacktriangledown;");
        PairLists.addEntityPairs("\u25c2", "&blacktriangleleft;", list, "\u25b8", "&blacktriangleright;");
        // "&blk12;", "&blk14;" and "&blk34;" come before "&block;" because the digits '1' (0x31)
        // and '3' (0x33) are below 'o' (0x6F).
        PairLists.addEntityPairs("\u2423", "&blank;", list, "\u2592", "&blk12;");
        PairLists.addEntityPairs("\u2591", "&blk14;", list, "\u2593", "&blk34;");
        PairLists.addEntityPairs("\u2588", "&block;", list, "=\u20e5", "&bne;");
        PairLists.addEntityPairs("\u2261\u20e5", "&bnequiv;", list, "\u2310", "&bnot;");
        PairLists.addEntityPairs("\ud835\udd53", "&bopf;", list, "\u22a5", "&bot;");
        PairLists.addEntityPairs("\u22a5", "&bottom;", list, "\u22c8", "&bowtie;");
        // Ordering among these box names follows char codes: "&boxDL;", "&boxDR;", "&boxDl;",
        // "&boxDr;", because 'L' (0x4C) is below 'R' (0x52), which is below 'l' (0x6C) and 'r'
        // (0x72).
        PairLists.addEntityPairs("\u2557", "&boxDL;", list, "\u2554", "&boxDR;");
        PairLists.addEntityPairs("\u2556", "&boxDl;", list, "\u2553", "&boxDr;");
        PairLists.addEntityPairs("\u2550", "&boxH;", list, "\u2566", "&boxHD;");
        PairLists.addEntityPairs("\u2569", "&boxHU;", list, "\u2564", "&boxHd;");
        PairLists.addEntityPairs("\u2567", "&boxHu;", list, "\u255d", "&boxUL;");
        PairLists.addEntityPairs("\u255a", "&boxUR;", list, "\u255c", "&boxUl;");
        PairLists.addEntityPairs("\u2559", "&boxUr;", list, "\u2551", "&boxV;");
        PairLists.addEntityPairs("\u256c", "&boxVH;", list, "\u2563", "&boxVL;");
        PairLists.addEntityPairs("\u2560", "&boxVR;", list, "\u256b", "&boxVh;");
        PairLists.addEntityPairs("\u2562", "&boxVl;", list, "\u255f", "&boxVr;");
        PairLists.addEntityPairs("\u29c9", "&boxbox;", list, "\u2555", "&boxdL;");
        PairLists.addEntityPairs("\u2552", "&boxdR;", list, "\u2510", "&boxdl;");
        PairLists.addEntityPairs("\u250c", "&boxdr;", list, "\u2500", "&boxh;");
        PairLists.addEntityPairs("\u2565", "&boxhD;", list, "\u2568", "&boxhU;");
        PairLists.addEntityPairs("\u252c", "&boxhd;", list, "\u2534", "&boxhu;");
        PairLists.addEntityPairs("\u229f", "&boxminus;", list, "\u229e", "&boxplus;");
        PairLists.addEntityPairs("\u22a0", "&boxtimes;", list, "\u255b", "&boxuL;");
        PairLists.addEntityPairs("\u2558", "&boxuR;", list, "\u2518", "&boxul;");
        PairLists.addEntityPairs("\u2514", "&boxur;", list, "\u2502", "&boxv;");
        PairLists.addEntityPairs("\u256a", "&boxvH;", list, "\u2561", "&boxvL;");
        PairLists.addEntityPairs("\u255e", "&boxvR;", list, "\u253c", "&boxvh;");
        PairLists.addEntityPairs("\u2524", "&boxvl;", list, "\u251c", "&boxvr;");
        PairLists.addEntityPairs("\u2035", "&bprime;", list, "\u02d8", "&breve;");
        PairLists.addEntityPairs("\u00a6", "&brvbar", list, "\u00a6", "&brvbar;");
        PairLists.addEntityPairs("\ud835\udcb7", "&bscr;", list, "\u204f", "&bsemi;");
        PairLists.addEntityPairs("\u223d", "&bsim;", list, "\u22cd", "&bsime;");
        // The Java literal "\\" is a single backslash char, so "&bsol;" maps to the ASCII
        // backslash and that char becomes an allEscapes key.
        PairLists.addEntityPairs("\\", "&bsol;", list, "\u29c5", "&bsolb;");
        PairLists.addEntityPairs("\u27c8", "&bsolhsub;", list, "\u2022", "&bull;");
        PairLists.addEntityPairs("\u2022", "&bullet;", list, "\u224e", "&bump;");
        PairLists.addEntityPairs("\u2aae", "&bumpE;", list, "\u224f", "&bumpe;");
        PairLists.addEntityPairs("\u224f", "&bumpeq;", list, "\u0107", "&cacute;");
        PairLists.addEntityPairs("\u2229", "&cap;", list, "\u2a44", "&capand;");
        PairLists.addEntityPairs("\u2a49", "&capbrcup;", list, "\u2a4b", "&capcap;");
        PairLists.addEntityPairs("\u2a47", "&capcup;", list, "\u2a40", "&capdot;");
        PairLists.addEntityPairs("\u2229\ufe00", "&caps;", list, "\u2041", "&caret;");
        PairLists.addEntityPairs("\u02c7", "&caron;", list, "\u2a4d", "&ccaps;");
        PairLists.addEntityPairs("\u010d", "&ccaron;", list, "\u00e7", "&ccedil");
        PairLists.addEntityPairs("\u00e7", "&ccedil;", list, "\u0109", "&ccirc;");
        PairLists.addEntityPairs("\u2a4c", "&ccups;", list, "\u2a50", "&ccupssm;");
        PairLists.addEntityPairs("\u010b", "&cdot;", list, "\u00b8", "&cedil");
        PairLists.addEntityPairs("\u00b8", "&cedil;", list, "\u29b2", "&cemptyv;");
        // "&cent" is a prefix of "&centerdot;" in the next call, so text beginning "&centerdot;"
        // also begins with a name that needs no ';'.
        PairLists.addEntityPairs("\u00a2", "&cent", list, "\u00a2", "&cent;");
        PairLists.addEntityPairs("\u00b7", "&centerdot;", list, "\ud835\udd20", "&cfr;");
        PairLists.addEntityPairs("\u0447", "&chcy;", list, "\u2713", "&check;");
        PairLists.addEntityPairs("\u2713", "&checkmark;", list, "\u03c7", "&chi;");
        PairLists.addEntityPairs("\u25cb", "&cir;", list, "\u29c3", "&cirE;");
        PairLists.addEntityPairs("\u02c6", "&circ;", list, "\u2257", "&circeq;");
        PairLists.addEntityPairs("\u21ba", "&circlearrowleft;", list, "\u21bb", "&circlearrowright;");
        PairLists.addEntityPairs("\u00ae", "&circledR;", list, "\u24c8", "&circledS;");
        PairLists.addEntityPairs("\u229b", "&circledast;", list, "\u229a", "&circledcirc;");
        PairLists.addEntityPairs("\u229d", "&circleddash;", list, "\u2257", "&cire;");
        PairLists.addEntityPairs("\u2a10", "&cirfnint;", list, "\u2aef", "&cirmid;");
        PairLists.addEntityPairs("\u29c2", "&cirscir;", list, "\u2663", "&clubs;");
        // ":" maps from "&colon;". Like ",", "@", "!", "." and similar characters, it becomes an
        // allEscapes key for a character that needs no escaping in HTML.
        PairLists.addEntityPairs("\u2663", "&clubsuit;", list, ":", "&colon;");
        PairLists.addEntityPairs("\u2254", "&colone;", list, "\u2254", "&coloneq;");
        // Both texts in this call are ASCII, "," and "@", so ordinary punctuation becomes keys in
        // allEscapes.
        PairLists.addEntityPairs(",", "&comma;", list, "@", "&commat;");
        PairLists.addEntityPairs("\u2201", "&comp;", list, "\u2218", "&compfn;");
        PairLists.addEntityPairs("\u2201", "&complement;", list, "\u2102", "&complexes;");
        PairLists.addEntityPairs("\u2245", "&cong;", list, "\u2a6d", "&congdot;");
        PairLists.addEntityPairs("\u222e", "&conint;", list, "\ud835\udd54", "&copf;");
        PairLists.addEntityPairs("\u2210", "&coprod;", list, "\u00a9", "&copy");
        // "&copy" is a prefix of "&copysr;" in this call, and "&copy;" precedes "&copysr;" because
        // ';' (0x3B) is below 's' (0x73).
        PairLists.addEntityPairs("\u00a9", "&copy;", list, "\u2117", "&copysr;");
        PairLists.addEntityPairs("\u21b5", "&crarr;", list, "\u2717", "&cross;");
        PairLists.addEntityPairs("\ud835\udcb8", "&cscr;", list, "\u2acf", "&csub;");
        PairLists.addEntityPairs("\u2ad1", "&csube;", list, "\u2ad0", "&csup;");
        PairLists.addEntityPairs("\u2ad2", "&csupe;", list, "\u22ef", "&ctdot;");
        PairLists.addEntityPairs("\u2938", "&cudarrl;", list, "\u2935", "&cudarrr;");
        PairLists.addEntityPairs("\u22de", "&cuepr;", list, "\u22df", "&cuesc;");
        PairLists.addEntityPairs("\u21b6", "&cularr;", list, "\u293d", "&cularrp;");
        PairLists.addEntityPairs("\u222a", "&cup;", list, "\u2a48", "&cupbrcap;");
        PairLists.addEntityPairs("\u2a46", "&cupcap;", list, "\u2a4a", "&cupcup;");
        PairLists.addEntityPairs("\u228d", "&cupdot;", list, "\u2a45", "&cupor;");
        PairLists.addEntityPairs("\u222a\ufe00", "&cups;", list, "\u21b7", "&curarr;");
        PairLists.addEntityPairs("\u293c", "&curarrm;", list, "\u22de", "&curlyeqprec;");
        PairLists.addEntityPairs("\u22df", "&curlyeqsucc;", list, "\u22ce", "&curlyvee;");
        PairLists.addEntityPairs("\u22cf", "&curlywedge;", list, "\u00a4", "&curren");
        PairLists.addEntityPairs("\u00a4", "&curren;", list, "\u21b6", "&curvearrowleft;");
        PairLists.addEntityPairs("\u21b7", "&curvearrowright;", list, "\u22ce", "&cuvee;");
        PairLists.addEntityPairs("\u22cf", "&cuwed;", list, "\u2232", "&cwconint;");
        PairLists.addEntityPairs("\u2231", "&cwint;", list, "\u232d", "&cylcty;");
        PairLists.addEntityPairs("\u21d3", "&dArr;", list, "\u2965", "&dHar;");
        PairLists.addEntityPairs("\u2020", "&dagger;", list, "\u2138", "&daleth;");
        PairLists.addEntityPairs("\u2193", "&darr;", list, "\u2010", "&dash;");
        PairLists.addEntityPairs("\u22a3", "&dashv;", list, "\u290f", "&dbkarow;");
        PairLists.addEntityPairs("\u02dd", "&dblac;", list, "\u010f", "&dcaron;");
        PairLists.addEntityPairs("\u0434", "&dcy;", list, "\u2146", "&dd;");
        PairLists.addEntityPairs("\u2021", "&ddagger;", list, "\u21ca", "&ddarr;");
        PairLists.addEntityPairs("\u2a77", "&ddotseq;", list, "\u00b0", "&deg");
        PairLists.addEntityPairs("\u00b0", "&deg;", list, "\u03b4", "&delta;");
        PairLists.addEntityPairs("\u29b1", "&demptyv;", list, "\u297f", "&dfisht;");
        PairLists.addEntityPairs("\ud835\udd21", "&dfr;", list, "\u21c3", "&dharl;");
        PairLists.addEntityPairs("\u21c2", "&dharr;", list, "\u22c4", "&diam;");
        PairLists.addEntityPairs("\u22c4", "&diamond;", list, "\u2666", "&diamondsuit;");
        PairLists.addEntityPairs("\u2666", "&diams;", list, "\u00a8", "&die;");
        PairLists.addEntityPairs("\u03dd", "&digamma;", list, "\u22f2", "&disin;");
        PairLists.addEntityPairs("\u00f7", "&div;", list, "\u00f7", "&divide");
        PairLists.addEntityPairs("\u00f7", "&divide;", list, "\u22c7", "&divideontimes;");
        PairLists.addEntityPairs("\u22c7", "&divonx;", list, "\u0452", "&djcy;");
        PairLists.addEntityPairs("\u231e", "&dlcorn;", list, "\u230d", "&dlcrop;");
        // "$" maps from "&dollar;", so "$" is an allEscapes key as well.
        PairLists.addEntityPairs("$", "&dollar;", list, "\ud835\udd55", "&dopf;");
        PairLists.addEntityPairs("\u02d9", "&dot;", list, "\u2250", "&doteq;");
        PairLists.addEntityPairs("\u2251", "&doteqdot;", list, "\u2238", "&dotminus;");
        PairLists.addEntityPairs("\u2214", "&dotplus;", list, "\u22a1", "&dotsquare;");
        PairLists.addEntityPairs("\u2306", "&doublebarwedge;", list, "\u2193", "&downarrow;");
        PairLists.addEntityPairs("\u21ca", "&downdownarrows;", list, "\u21c3", "&downharpoonleft;");
        PairLists.addEntityPairs("\u21c2", "&downharpoonright;", list, "\u2910", "&drbkarow;");
        PairLists.addEntityPairs("\u231f", "&drcorn;", list, "\u230c", "&drcrop;");
        PairLists.addEntityPairs("\ud835\udcb9", "&dscr;", list, "\u0455", "&dscy;");
        PairLists.addEntityPairs("\u29f6", "&dsol;", list, "\u0111", "&dstrok;");
        PairLists.addEntityPairs("\u22f1", "&dtdot;", list, "\u25bf", "&dtri;");
        PairLists.addEntityPairs("\u25be", "&dtrif;", list, "\u21f5", "&duarr;");
        PairLists.addEntityPairs("\u296f", "&duhar;", list, "\u29a6", "&dwangle;");
        PairLists.addEntityPairs("\u045f", "&dzcy;", list, "\u27ff", "&dzigrarr;");
        PairLists.addEntityPairs("\u2a77", "&eDDot;", list, "\u2251", "&eDot;");
        PairLists.addEntityPairs("\u00e9", "&eacute", list, "\u00e9", "&eacute;");
        PairLists.addEntityPairs("\u2a6e", "&easter;", list, "\u011b", "&ecaron;");
        PairLists.addEntityPairs("\u2256", "&ecir;", list, "\u00ea", "&ecirc");
        PairLists.addEntityPairs("\u00ea", "&ecirc;", list, "\u2255", "&ecolon;");
        PairLists.addEntityPairs("\u044d", "&ecy;", list, "\u0117", "&edot;");
        PairLists.addEntityPairs("\u2147", "&ee;", list, "\u2252", "&efDot;");
        PairLists.addEntityPairs("\ud835\udd22", "&efr;", list, "\u2a9a", "&eg;");
        PairLists.addEntityPairs("\u00e8", "&egrave", list, "\u00e8", "&egrave;");
        PairLists.addEntityPairs("\u2a96", "&egs;", list, "\u2a98", "&egsdot;");
        PairLists.addEntityPairs("\u2a99", "&el;", list, "\u23e7", "&elinters;");
        PairLists.addEntityPairs("\u2113", "&ell;", list, "\u2a95", "&els;");
        PairLists.addEntityPairs("\u2a97", "&elsdot;", list, "\u0113", "&emacr;");
        PairLists.addEntityPairs("\u2205", "&empty;", list, "\u2205", "&emptyset;");
        // "&emsp13;" and "&emsp14;" come before "&emsp;" because the digit '1' (0x31) is below ';'
        // (0x3B).
        PairLists.addEntityPairs("\u2205", "&emptyv;", list, "\u2004", "&emsp13;");
        PairLists.addEntityPairs("\u2005", "&emsp14;", list, "\u2003", "&emsp;");
        PairLists.addEntityPairs("\u014b", "&eng;", list, "\u2002", "&ensp;");
        PairLists.addEntityPairs("\u0119", "&eogon;", list, "\ud835\udd56", "&eopf;");
        PairLists.addEntityPairs("\u22d5", "&epar;", list, "\u29e3", "&eparsl;");
        PairLists.addEntityPairs("\u2a71", "&eplus;", list, "\u03b5", "&epsi;");
        PairLists.addEntityPairs("\u03b5", "&epsilon;", list, "\u03f5", "&epsiv;");
        PairLists.addEntityPairs("\u2256", "&eqcirc;", list, "\u2255", "&eqcolon;");
        PairLists.addEntityPairs("\u2242", "&eqsim;", list, "\u2a96", "&eqslantgtr;");
        // "=" maps from "&equals;", and "=" is also the first char of the value for "&bne;". A
        // matcher has to prefer the longer key to keep the pair intact.
        PairLists.addEntityPairs("\u2a95", "&eqslantless;", list, "=", "&equals;");
        PairLists.addEntityPairs("\u225f", "&equest;", list, "\u2261", "&equiv;");
        PairLists.addEntityPairs("\u2a78", "&equivDD;", list, "\u29e5", "&eqvparsl;");
        PairLists.addEntityPairs("\u2253", "&erDot;", list, "\u2971", "&erarr;");
        PairLists.addEntityPairs("\u212f", "&escr;", list, "\u2250", "&esdot;");
        PairLists.addEntityPairs("\u2242", "&esim;", list, "\u03b7", "&eta;");
        PairLists.addEntityPairs("\u00f0", "&eth", list, "\u00f0", "&eth;");
        PairLists.addEntityPairs("\u00eb", "&euml", list, "\u00eb", "&euml;");
        // "&euro;" exists only with ';'. "&excl;" maps to the ASCII "!".
        PairLists.addEntityPairs("\u20ac", "&euro;", list, "!", "&excl;");
        PairLists.addEntityPairs("\u2203", "&exist;", list, "\u2130", "&expectation;");
        PairLists.addEntityPairs("\u2147", "&exponentiale;", list, "\u2252", "&fallingdotseq;");
        PairLists.addEntityPairs("\u0444", "&fcy;", list, "\u2640", "&female;");
        PairLists.addEntityPairs("\ufb03", "&ffilig;", list, "\ufb00", "&fflig;");
        PairLists.addEntityPairs("\ufb04", "&ffllig;", list, "\ud835\udd23", "&ffr;");
        // The value for "&fjlig;" is "fj", two ordinary letters. In allEscapes that is a
        // two-letter key, so it matches inside any text that contains "fj".
        PairLists.addEntityPairs("\ufb01", "&filig;", list, "fj", "&fjlig;");
        PairLists.addEntityPairs("\u266d", "&flat;", list, "\ufb02", "&fllig;");
        PairLists.addEntityPairs("\u25b1", "&fltns;", list, "\u0192", "&fnof;");
        PairLists.addEntityPairs("\ud835\udd57", "&fopf;", list, "\u2200", "&forall;");
        PairLists.addEntityPairs("\u22d4", "&fork;", list, "\u2ad9", "&forkv;");
        PairLists.addEntityPairs("\u2a0d", "&fpartint;", list, "\u00bd", "&frac12");
        PairLists.addEntityPairs("\u00bd", "&frac12;", list, "\u2153", "&frac13;");
        // Both spellings of "&frac14" fall in one call, unlike "&frac12" and "&frac34", which
        // straddle two calls.
        PairLists.addEntityPairs("\u00bc", "&frac14", list, "\u00bc", "&frac14;");
        PairLists.addEntityPairs("\u2155", "&frac15;", list, "\u2159", "&frac16;");
        PairLists.addEntityPairs("\u215b", "&frac18;", list, "\u2154", "&frac23;");
        PairLists.addEntityPairs("\u2156", "&frac25;", list, "\u00be", "&frac34");
        PairLists.addEntityPairs("\u00be", "&frac34;", list, "\u2157", "&frac35;");
        PairLists.addEntityPairs("\u215c", "&frac38;", list, "\u2158", "&frac45;");
        PairLists.addEntityPairs("\u215a", "&frac56;", list, "\u215d", "&frac58;");
        PairLists.addEntityPairs("\u215e", "&frac78;", list, "\u2044", "&frasl;");
        PairLists.addEntityPairs("\u2322", "&frown;", list, "\ud835\udcbb", "&fscr;");
        PairLists.addEntityPairs("\u2267", "&gE;", list, "\u2a8c", "&gEl;");
        PairLists.addEntityPairs("\u01f5", "&gacute;", list, "\u03b3", "&gamma;");
        PairLists.addEntityPairs("\u03dd", "&gammad;", list, "\u2a86", "&gap;");
        PairLists.addEntityPairs("\u011f", "&gbreve;", list, "\u011d", "&gcirc;");
        PairLists.addEntityPairs("\u0433", "&gcy;", list, "\u0121", "&gdot;");
        PairLists.addEntityPairs("\u2265", "&ge;", list, "\u22db", "&gel;");
        PairLists.addEntityPairs("\u2265", "&geq;", list, "\u2267", "&geqq;");
        PairLists.addEntityPairs("\u2a7e", "&geqslant;", list, "\u2a7e", "&ges;");
        PairLists.addEntityPairs("\u2aa9", "&gescc;", list, "\u2a80", "&gesdot;");
        PairLists.addEntityPairs("\u2a82", "&gesdoto;", list, "\u2a84", "&gesdotol;");
        PairLists.addEntityPairs("\u22db\ufe00", "&gesl;", list, "\u2a94", "&gesles;");
        PairLists.addEntityPairs("\ud835\udd24", "&gfr;", list, "\u226b", "&gg;");
        PairLists.addEntityPairs("\u22d9", "&ggg;", list, "\u2137", "&gimel;");
        PairLists.addEntityPairs("\u0453", "&gjcy;", list, "\u2277", "&gl;");
        PairLists.addEntityPairs("\u2a92", "&glE;", list, "\u2aa5", "&gla;");
        PairLists.addEntityPairs("\u2aa4", "&glj;", list, "\u2269", "&gnE;");
        PairLists.addEntityPairs("\u2a8a", "&gnap;", list, "\u2a8a", "&gnapprox;");
        PairLists.addEntityPairs("\u2a88", "&gne;", list, "\u2a88", "&gneq;");
        PairLists.addEntityPairs("\u2269", "&gneqq;", list, "\u22e7", "&gnsim;");
        PairLists.addEntityPairs("\ud835\udd58", "&gopf;", list, "`", "&grave;");
        PairLists.addEntityPairs("\u210a", "&gscr;", list, "\u2273", "&gsim;");
        PairLists.addEntityPairs("\u2a8e", "&gsime;", list, "\u2a90", "&gsiml;");
        // "&gt" and "&gt;" add two more entries for ">", after "&GT" and "&GT;".
        PairLists.addEntityPairs(">", "&gt", list, ">", "&gt;");
        // "&gtcc;" follows "&gt;" because ';' (0x3B) is below 'c' (0x63), and "&gt" is a prefix of
        // every "&gt…" name in this stretch.
        PairLists.addEntityPairs("\u2aa7", "&gtcc;", list, "\u2a7a", "&gtcir;");
        PairLists.addEntityPairs("\u22d7", "&gtdot;", list, "\u2995", "&gtlPar;");
        PairLists.addEntityPairs("\u2a7c", "&gtquest;", list, "\u2a86", "&gtrapprox;");
        PairLists.addEntityPairs("\u2978", "&gtrarr;", list, "\u22d7", "&gtrdot;");
        PairLists.addEntityPairs("\u22db", "&gtreqless;", list, "\u2a8c", "&gtreqqless;");
        PairLists.addEntityPairs("\u2277", "&gtrless;", list, "\u2273", "&gtrsim;");
        PairLists.addEntityPairs("\u2269\ufe00", "&gvertneqq;", list, "\u2269\ufe00", "&gvnE;");
        PairLists.addEntityPairs("\u21d4", "&hArr;", list, "\u200a", "&hairsp;");
        PairLists.addEntityPairs("\u00bd", "&half;", list, "\u210b", "&hamilt;");
        PairLists.addEntityPairs("\u044a", "&hardcy;", list, "\u2194", "&harr;");
        PairLists.addEntityPairs("\u2948", "&harrcir;", list, "\u21ad", "&harrw;");
        PairLists.addEntityPairs("\u210f", "&hbar;", list, "\u0125", "&hcirc;");
        PairLists.addEntityPairs("\u2665", "&hearts;", list, "\u2665", "&heartsuit;");
        PairLists.addEntityPairs("\u2026", "&hellip;", list, "\u22b9", "&hercon;");
        PairLists.addEntityPairs("\ud835\udd25", "&hfr;", list, "\u2925", "&hksearow;");
        PairLists.addEntityPairs("\u2926", "&hkswarow;", list, "\u21ff", "&hoarr;");
        PairLists.addEntityPairs("\u223b", "&homtht;", list, "\u21a9", "&hookleftarrow;");
        PairLists.addEntityPairs("\u21aa", "&hookrightarrow;", list, "\ud835\udd59", "&hopf;");
        PairLists.addEntityPairs("\u2015", "&horbar;", list, "\ud835\udcbd", "&hscr;");
        PairLists.addEntityPairs("\u210f", "&hslash;", list, "\u0127", "&hstrok;");
        PairLists.addEntityPairs("\u2043", "&hybull;", list, "\u2010", "&hyphen;");
        PairLists.addEntityPairs("\u00ed", "&iacute", list, "\u00ed", "&iacute;");
        PairLists.addEntityPairs("\u2063", "&ic;", list, "\u00ee", "&icirc");
        PairLists.addEntityPairs("\u00ee", "&icirc;", list, "\u0438", "&icy;");
        PairLists.addEntityPairs("\u0435", "&iecy;", list, "\u00a1", "&iexcl");
        PairLists.addEntityPairs("\u00a1", "&iexcl;", list, "\u21d4", "&iff;");
        PairLists.addEntityPairs("\ud835\udd26", "&ifr;", list, "\u00ec", "&igrave");
        PairLists.addEntityPairs("\u00ec", "&igrave;", list, "\u2148", "&ii;");
        PairLists.addEntityPairs("\u2a0c", "&iiiint;", list, "\u222d", "&iiint;");
        PairLists.addEntityPairs("\u29dc", "&iinfin;", list, "\u2129", "&iiota;");
        PairLists.addEntityPairs("\u0133", "&ijlig;", list, "\u012b", "&imacr;");
        PairLists.addEntityPairs("\u2111", "&image;", list, "\u2110", "&imagline;");
        PairLists.addEntityPairs("\u2111", "&imagpart;", list, "\u0131", "&imath;");
        PairLists.addEntityPairs("\u22b7", "&imof;", list, "\u01b5", "&imped;");
        PairLists.addEntityPairs("\u2208", "&in;", list, "\u2105", "&incare;");
        PairLists.addEntityPairs("\u221e", "&infin;", list, "\u29dd", "&infintie;");
        PairLists.addEntityPairs("\u0131", "&inodot;", list, "\u222b", "&int;");
        PairLists.addEntityPairs("\u22ba", "&intcal;", list, "\u2124", "&integers;");
        PairLists.addEntityPairs("\u22ba", "&intercal;", list, "\u2a17", "&intlarhk;");
        PairLists.addEntityPairs("\u2a3c", "&intprod;", list, "\u0451", "&iocy;");
        PairLists.addEntityPairs("\u012f", "&iogon;", list, "\ud835\udd5a", "&iopf;");
        PairLists.addEntityPairs("\u03b9", "&iota;", list, "\u2a3c", "&iprod;");
        PairLists.addEntityPairs("\u00bf", "&iquest", list, "\u00bf", "&iquest;");
        PairLists.addEntityPairs("\ud835\udcbe", "&iscr;", list, "\u2208", "&isin;");
        PairLists.addEntityPairs("\u22f9", "&isinE;", list, "\u22f5", "&isindot;");
        PairLists.addEntityPairs("\u22f4", "&isins;", list, "\u22f3", "&isinsv;");
        PairLists.addEntityPairs("\u2208", "&isinv;", list, "\u2062", "&it;");
        PairLists.addEntityPairs("\u0129", "&itilde;", list, "\u0456", "&iukcy;");
        PairLists.addEntityPairs("\u00ef", "&iuml", list, "\u00ef", "&iuml;");
        PairLists.addEntityPairs("\u0135", "&jcirc;", list, "\u0439", "&jcy;");
        PairLists.addEntityPairs("\ud835\udd27", "&jfr;", list, "\u0237", "&jmath;");
        PairLists.addEntityPairs("\ud835\udd5b", "&jopf;", list, "\ud835\udcbf", "&jscr;");
        PairLists.addEntityPairs("\u0458", "&jsercy;", list, "\u0454", "&jukcy;");
        PairLists.addEntityPairs("\u03ba", "&kappa;", list, "\u03f0", "&kappav;");
        PairLists.addEntityPairs("\u0137", "&kcedil;", list, "\u043a", "&kcy;");
        PairLists.addEntityPairs("\ud835\udd28", "&kfr;", list, "\u0138", "&kgreen;");
        PairLists.addEntityPairs("\u0445", "&khcy;", list, "\u045c", "&kjcy;");
        PairLists.addEntityPairs("\ud835\udd5c", "&kopf;", list, "\ud835\udcc0", "&kscr;");
        PairLists.addEntityPairs("\u21da", "&lAarr;", list, "\u21d0", "&lArr;");
        PairLists.addEntityPairs("\u291b", "&lAtail;", list, "\u290e", "&lBarr;");
        PairLists.addEntityPairs("\u2266", "&lE;", list, "\u2a8b", "&lEg;");
        PairLists.addEntityPairs("\u2962", "&lHar;", list, "\u013a", "&lacute;");
        PairLists.addEntityPairs("\u29b4", "&laemptyv;", list, "\u2112", "&lagran;");
        PairLists.addEntityPairs("\u03bb", "&lambda;", list, "\u27e8", "&lang;");
        PairLists.addEntityPairs("\u2991", "&langd;", list, "\u27e8", "&langle;");
        // "&laquo" closes this call and "&laquo;" opens the next, so both spellings of a Latin-1
        // name can straddle two calls.
        PairLists.addEntityPairs("\u2a85", "&lap;", list, "\u00ab", "&laquo");
        PairLists.addEntityPairs("\u00ab", "&laquo;", list, "\u2190", "&larr;");
        PairLists.addEntityPairs("\u21e4", "&larrb;", list, "\u291f", "&larrbfs;");
        PairLists.addEntityPairs("\u291d", "&larrfs;", list, "\u21a9", "&larrhk;");
        PairLists.addEntityPairs("\u21ab", "&larrlp;", list, "\u2939", "&larrpl;");
        PairLists.addEntityPairs("\u2973", "&larrsim;", list, "\u21a2", "&larrtl;");
        PairLists.addEntityPairs("\u2aab", "&lat;", list, "\u2919", "&latail;");
        PairLists.addEntityPairs("\u2aad", "&late;", list, "\u2aad\ufe00", "&lates;");
        PairLists.addEntityPairs("\u290c", "&lbarr;", list, "\u2772", "&lbbrk;");
        // "&lbrace;" maps to "{" and "&lbrack;" to "["; "&lcub;" and "&lsqb;" later repeat those
        // ASCII chars.
        PairLists.addEntityPairs("{", "&lbrace;", list, "[", "&lbrack;");
        PairLists.addEntityPairs("\u298b", "&lbrke;", list, "\u298f", "&lbrksld;");
        PairLists.addEntityPairs("\u298d", "&lbrkslu;", list, "\u013e", "&lcaron;");
        PairLists.addEntityPairs("\u013c", "&lcedil;", list, "\u2308", "&lceil;");
        PairLists.addEntityPairs("{", "&lcub;", list, "\u043b", "&lcy;");
        PairLists.addEntityPairs("\u2936", "&ldca;", list, "\u201c", "&ldquo;");
        PairLists.addEntityPairs("\u201e", "&ldquor;", list, "\u2967", "&ldrdhar;");
        PairLists.addEntityPairs("\u294b", "&ldrushar;", list, "\u21b2", "&ldsh;");
        PairLists.addEntityPairs("\u2264", "&le;", list, "\u2190", "&leftarrow;");
        PairLists.addEntityPairs("\u21a2", "&leftarrowtail;", list, "\u21bd", "&leftharpoondown;");
        PairLists.addEntityPairs("\u21bc", "&leftharpoonup;", list, "\u21c7", "&leftleftarrows;");
        PairLists.addEntityPairs("\u2194", "&leftrightarrow;", list, "\u21c6", "&leftrightarrows;");
        PairLists.addEntityPairs("\u21cb", "&leftrightharpoons;", list, "\u21ad", "&leftrightsquigarrow;");
        PairLists.addEntityPairs("\u22cb", "&leftthreetimes;", list, "\u22da", "&leg;");
        PairLists.addEntityPairs("\u2264", "&leq;", list, "\u2266", "&leqq;");
        PairLists.addEntityPairs("\u2a7d", "&leqslant;", list, "\u2a7d", "&les;");
        PairLists.addEntityPairs("\u2aa8", "&lescc;", list, "\u2a7f", "&lesdot;");
        PairLists.addEntityPairs("\u2a81", "&lesdoto;", list, "\u2a83", "&lesdotor;");
        PairLists.addEntityPairs("\u22da\ufe00", "&lesg;", list, "\u2a93", "&lesges;");
        PairLists.addEntityPairs("\u2a85", "&lessapprox;", list, "\u22d6", "&lessdot;");
        PairLists.addEntityPairs("\u22da", "&lesseqgtr;", list, "\u2a8b", "&lesseqqgtr;");
        PairLists.addEntityPairs("\u2276", "&lessgtr;", list, "\u2272", "&lesssim;");
        PairLists.addEntityPairs("\u297c", "&lfisht;", list, "\u230a", "&lfloor;");
        PairLists.addEntityPairs("\ud835\udd29", "&lfr;", list, "\u2276", "&lg;");
        PairLists.addEntityPairs("\u2a91", "&lgE;", list, "\u21bd", "&lhard;");
        PairLists.addEntityPairs("\u21bc", "&lharu;", list, "\u296a", "&lharul;");
        PairLists.addEntityPairs("\u2584", "&lhblk;", list, "\u0459", "&ljcy;");
        PairLists.addEntityPairs("\u226a", "&ll;", list, "\u21c7", "&llarr;");
        PairLists.addEntityPairs("\u231e", "&llcorner;", list, "\u296b", "&llhard;");
        PairLists.addEntityPairs("\u25fa", "&lltri;", list, "\u0140", "&lmidot;");
        PairLists.addEntityPairs("\u23b0", "&lmoust;", list, "\u23b0", "&lmoustache;");
        PairLists.addEntityPairs("\u2268", "&lnE;", list, "\u2a89", "&lnap;");
        PairLists.addEntityPairs("\u2a89", "&lnapprox;", list, "\u2a87", "&lne;");
        PairLists.addEntityPairs("\u2a87", "&lneq;", list, "\u2268", "&lneqq;");
        PairLists.addEntityPairs("\u22e6", "&lnsim;", list, "\u27ec", "&loang;");
        PairLists.addEntityPairs("\u21fd", "&loarr;", list, "\u27e6", "&lobrk;");
        PairLists.addEntityPairs("\u27f5", "&longleftarrow;", list, "\u27f7", "&longleftrightarrow;");
        PairLists.addEntityPairs("\u27fc", "&longmapsto;", list, "\u27f6", "&longrightarrow;");
        PairLists.addEntityPairs("\u21ab", "&looparrowleft;", list, "\u21ac", "&looparrowright;");
        PairLists.addEntityPairs("\u2985", "&lopar;", list, "\ud835\udd5d", "&lopf;");
        PairLists.addEntityPairs("\u2a2d", "&loplus;", list, "\u2a34", "&lotimes;");
        // "&lowbar;" maps to the ASCII "_", the same as "&UnderBar;".
        PairLists.addEntityPairs("\u2217", "&lowast;", list, "_", "&lowbar;");
        PairLists.addEntityPairs("\u25ca", "&loz;", list, "\u25ca", "&lozenge;");
        // "&lpar;" maps to the ASCII "(".
        PairLists.addEntityPairs("\u29eb", "&lozf;", list, "(", "&lpar;");
        PairLists.addEntityPairs("\u2993", "&lparlt;", list, "\u21c6", "&lrarr;");
        PairLists.addEntityPairs("\u231f", "&lrcorner;", list, "\u21cb", "&lrhar;");
        PairLists.addEntityPairs("\u296d", "&lrhard;", list, "\u200e", "&lrm;");
        PairLists.addEntityPairs("\u22bf", "&lrtri;", list, "\u2039", "&lsaquo;");
        PairLists.addEntityPairs("\ud835\udcc1", "&lscr;", list, "\u21b0", "&lsh;");
        PairLists.addEntityPairs("\u2272", "&lsim;", list, "\u2a8d", "&lsime;");
        // "&lsqb;" repeats the ASCII "[" of "&lbrack;".
        PairLists.addEntityPairs("\u2a8f", "&lsimg;", list, "[", "&lsqb;");
        PairLists.addEntityPairs("\u2018", "&lsquo;", list, "\u201a", "&lsquor;");
        // "&lt" ends this call and "&lt;" begins the next, so one character's two spellings can
        // straddle calls.
        PairLists.addEntityPairs("\u0142", "&lstrok;", list, "<", "&lt");
        // "&ltcc;" sorts after "&lt;" because ';' (0x3B) is below 'c' (0x63), and "&lt" is a
        // prefix of every "&lt…" name that follows.
        PairLists.addEntityPairs("<", "&lt;", list, "\u2aa6", "&ltcc;");
        PairLists.addEntityPairs("\u2a79", "&ltcir;", list, "\u22d6", "&ltdot;");
        PairLists.addEntityPairs("\u22cb", "&lthree;", list, "\u22c9", "&ltimes;");
        PairLists.addEntityPairs("\u2976", "&ltlarr;", list, "\u2a7b", "&ltquest;");
        PairLists.addEntityPairs("\u2996", "&ltrPar;", list, "\u25c3", "&ltri;");
        PairLists.addEntityPairs("\u22b4", "&ltrie;", list, "\u25c2", "&ltrif;");
        PairLists.addEntityPairs("\u294a", "&lurdshar;", list, "\u2966", "&luruhar;");
        PairLists.addEntityPairs("\u2268\ufe00", "&lvertneqq;", list, "\u2268\ufe00", "&lvnE;");
        // "&mDDot;" precedes "&macr" because the capital 'D' (0x44) is below 'a' (0x61) at the
        // third position.
        PairLists.addEntityPairs("\u223a", "&mDDot;", list, "\u00af", "&macr");
        PairLists.addEntityPairs("\u00af", "&macr;", list, "\u2642", "&male;");
        PairLists.addEntityPairs("\u2720", "&malt;", list, "\u2720", "&maltese;");
        PairLists.addEntityPairs("\u21a6", "&map;", list, "\u21a6", "&mapsto;");
        PairLists.addEntityPairs("\u21a7", "&mapstodown;", list, "\u21a4", "&mapstoleft;");
        PairLists.addEntityPairs("\u21a5", "&mapstoup;", list, "\u25ae", "&marker;");
        PairLists.addEntityPairs("\u2a29", "&mcomma;", list, "\u043c", "&mcy;");
        PairLists.addEntityPairs("\u2014", "&mdash;", list, "\u2221", "&measuredangle;");
        PairLists.addEntityPairs("\ud835\udd2a", "&mfr;", list, "\u2127", "&mho;");
        PairLists.addEntityPairs("\u00b5", "&micro", list, "\u00b5", "&micro;");
        // "&midast;" maps to the ASCII "*", the same as "&ast;".
        PairLists.addEntityPairs("\u2223", "&mid;", list, "*", "&midast;");
        PairLists.addEntityPairs("\u2af0", "&midcir;", list, "\u00b7", "&middot");
        PairLists.addEntityPairs("\u00b7", "&middot;", list, "\u2212", "&minus;");
        PairLists.addEntityPairs("\u229f", "&minusb;", list, "\u2238", "&minusd;");
        PairLists.addEntityPairs("\u2a2a", "&minusdu;", list, "\u2adb", "&mlcp;");
        PairLists.addEntityPairs("\u2026", "&mldr;", list, "\u2213", "&mnplus;");
        PairLists.addEntityPairs("\u22a7", "&models;", list, "\ud835\udd5e", "&mopf;");
        PairLists.addEntityPairs("\u2213", "&mp;", list, "\ud835\udcc2", "&mscr;");
        PairLists.addEntityPairs("\u223e", "&mstpos;", list, "\u03bc", "&mu;");
        PairLists.addEntityPairs("\u22b8", "&multimap;", list, "\u22b8", "&mumap;");
        PairLists.addEntityPairs("\u22d9\u0338", "&nGg;", list, "\u226b\u20d2", "&nGt;");
        PairLists.addEntityPairs("\u226b\u0338", "&nGtv;", list, "\u21cd", "&nLeftarrow;");
        PairLists.addEntityPairs("\u21ce", "&nLeftrightarrow;", list, "\u22d8\u0338", "&nLl;");
        PairLists.addEntityPairs("\u226a\u20d2", "&nLt;", list, "\u226a\u0338", "&nLtv;");
        PairLists.addEntityPairs("\u21cf", "&nRightarrow;", list, "\u22af", "&nVDash;");
        PairLists.addEntityPairs("\u22ae", "&nVdash;", list, "\u2207", "&nabla;");
        PairLists.addEntityPairs("\u0144", "&nacute;", list, "\u2220\u20d2", "&nang;");
        // "&nap;" precedes "&napE;" because ';' (0x3B) is below 'E' (0x45), and "&napE;" precedes
        // "&napid;" because 'E' is below 'i' (0x69).
        PairLists.addEntityPairs("\u2249", "&nap;", list, "\u2a70\u0338", "&napE;");
        PairLists.addEntityPairs("\u224b\u0338", "&napid;", list, "\u0149", "&napos;");
        PairLists.addEntityPairs("\u2249", "&napprox;", list, "\u266e", "&natur;");
        PairLists.addEntityPairs("\u266e", "&natural;", list, "\u2115", "&naturals;");
        PairLists.addEntityPairs("\u00a0", "&nbsp", list, "\u00a0", "&nbsp;");
        PairLists.addEntityPairs("\u224e\u0338", "&nbump;", list, "\u224f\u0338", "&nbumpe;");
        PairLists.addEntityPairs("\u2a43", "&ncap;", list, "\u0148", "&ncaron;");
        PairLists.addEntityPairs("\u0146", "&ncedil;", list, "\u2247", "&ncong;");
        PairLists.addEntityPairs("\u2a6d\u0338", "&ncongdot;", list, "\u2a42", "&ncup;");
        PairLists.addEntityPairs("\u043d", "&ncy;", list, "\u2013", "&ndash;");
        PairLists.addEntityPairs("\u2260", "&ne;", list, "\u21d7", "&neArr;");
        PairLists.addEntityPairs("\u2924", "&nearhk;", list, "\u2197", "&nearr;");
        PairLists.addEntityPairs("\u2197", "&nearrow;", list, "\u2250\u0338", "&nedot;");
        PairLists.addEntityPairs("\u2262", "&nequiv;", list, "\u2928", "&nesear;");
        PairLists.addEntityPairs("\u2242\u0338", "&nesim;", list, "\u2204", "&nexist;");
        PairLists.addEntityPairs("\u2204", "&nexists;", list, "\ud835\udd2b", "&nfr;");
        PairLists.addEntityPairs("\u2267\u0338", "&ngE;", list, "\u2271", "&nge;");
        PairLists.addEntityPairs("\u2271", "&ngeq;", list, "\u2267\u0338", "&ngeqq;");
        PairLists.addEntityPairs("\u2a7e\u0338", "&ngeqslant;", list, "\u2a7e\u0338", "&nges;");
        PairLists.addEntityPairs("\u2275", "&ngsim;", list, "\u226f", "&ngt;");
        PairLists.addEntityPairs("\u226f", "&ngtr;", list, "\u21ce", "&nhArr;");
        PairLists.addEntityPairs("\u21ae", "&nharr;", list, "\u2af2", "&nhpar;");
        PairLists.addEntityPairs("\u220b", "&ni;", list, "\u22fc", "&nis;");
        PairLists.addEntityPairs("\u22fa", "&nisd;", list, "\u220b", "&niv;");
        PairLists.addEntityPairs("\u045a", "&njcy;", list, "\u21cd", "&nlArr;");
        PairLists.addEntityPairs("\u2266\u0338", "&nlE;", list, "\u219a", "&nlarr;");
        PairLists.addEntityPairs("\u2025", "&nldr;", list, "\u2270", "&nle;");
        PairLists.addEntityPairs("\u219a", "&nleftarrow;", list, "\u21ae", "&nleftrightarrow;");
        PairLists.addEntityPairs("\u2270", "&nleq;", list, "\u2266\u0338", "&nleqq;");
        PairLists.addEntityPairs("\u2a7d\u0338", "&nleqslant;", list, "\u2a7d\u0338", "&nles;");
        PairLists.addEntityPairs("\u226e", "&nless;", list, "\u2274", "&nlsim;");
        PairLists.addEntityPairs("\u226e", "&nlt;", list, "\u22ea", "&nltri;");
        PairLists.addEntityPairs("\u22ec", "&nltrie;", list, "\u2224", "&nmid;");
        // "&not" is a prefix of "&notin;" and the other "&notin…" and "&notni…" names after it, so
        // a lookup that accepts names without ';' meets both as candidates in text such as
        // "&notin;".
        PairLists.addEntityPairs("\ud835\udd5f", "&nopf;", list, "\u00ac", "&not");
        PairLists.addEntityPairs("\u00ac", "&not;", list, "\u2209", "&notin;");
        PairLists.addEntityPairs("\u22f9\u0338", "&notinE;", list, "\u22f5\u0338", "&notindot;");
        PairLists.addEntityPairs("\u2209", "&notinva;", list, "\u22f7", "&notinvb;");
        PairLists.addEntityPairs("\u22f6", "&notinvc;", list, "\u220c", "&notni;");
        PairLists.addEntityPairs("\u220c", "&notniva;", list, "\u22fe", "&notnivb;");
        PairLists.addEntityPairs("\u22fd", "&notnivc;", list, "\u2226", "&npar;");
        PairLists.addEntityPairs("\u2226", "&nparallel;", list, "\u2afd\u20e5", "&nparsl;");
        PairLists.addEntityPairs("\u2202\u0338", "&npart;", list, "\u2a14", "&npolint;");
        PairLists.addEntityPairs("\u2280", "&npr;", list, "\u22e0", "&nprcue;");
        PairLists.addEntityPairs("\u2aaf\u0338", "&npre;", list, "\u2280", "&nprec;");
        PairLists.addEntityPairs("\u2aaf\u0338", "&npreceq;", list, "\u21cf", "&nrArr;");
        PairLists.addEntityPairs("\u219b", "&nrarr;", list, "\u2933\u0338", "&nrarrc;");
        PairLists.addEntityPairs("\u219d\u0338", "&nrarrw;", list, "\u219b", "&nrightarrow;");
        PairLists.addEntityPairs("\u22eb", "&nrtri;", list, "\u22ed", "&nrtrie;");
        PairLists.addEntityPairs("\u2281", "&nsc;", list, "\u22e1", "&nsccue;");
        PairLists.addEntityPairs("\u2ab0\u0338", "&nsce;", list, "\ud835\udcc3", "&nscr;");
        PairLists.addEntityPairs("\u2224", "&nshortmid;", list, "\u2226", "&nshortparallel;");
        PairLists.addEntityPairs("\u2241", "&nsim;", list, "\u2244", "&nsime;");
        PairLists.addEntityPairs("\u2244", "&nsimeq;", list, "\u2224", "&nsmid;");
        PairLists.addEntityPairs("\u2226", "&nspar;", list, "\u22e2", "&nsqsube;");
        PairLists.addEntityPairs("\u22e3", "&nsqsupe;", list, "\u2284", "&nsub;");
        PairLists.addEntityPairs("\u2ac5\u0338", "&nsubE;", list, "\u2288", "&nsube;");
        // "&nsubset;" carries the same two-char text as "&NotSubset;" and "&vnsub;".
        PairLists.addEntityPairs("\u2282\u20d2", "&nsubset;", list, "\u2288", "&nsubseteq;");
        PairLists.addEntityPairs("\u2ac5\u0338", "&nsubseteqq;", list, "\u2281", "&nsucc;");
        PairLists.addEntityPairs("\u2ab0\u0338", "&nsucceq;", list, "\u2285", "&nsup;");
        PairLists.addEntityPairs("\u2ac6\u0338", "&nsupE;", list, "\u2289", "&nsupe;");
        PairLists.addEntityPairs("\u2283\u20d2", "&nsupset;", list, "\u2289", "&nsupseteq;");
        PairLists.addEntityPairs("\u2ac6\u0338", "&nsupseteqq;", list, "\u2279", "&ntgl;");
        PairLists.addEntityPairs("\u00f1", "&ntilde", list, "\u00f1", "&ntilde;");
        PairLists.addEntityPairs("\u2278", "&ntlg;", list, "\u22ea", "&ntriangleleft;");
        PairLists.addEntityPairs("\u22ec", "&ntrianglelefteq;", list, "\u22eb", "&ntriangleright;");
        PairLists.addEntityPairs("\u22ed", "&ntrianglerighteq;", list, "\u03bd", "&nu;");
        // "#" maps from "&num;", so the character that starts a numeric reference after "&" is
        // itself an allEscapes key.
        PairLists.addEntityPairs("#", "&num;", list, "\u2116", "&numero;");
        PairLists.addEntityPairs("\u2007", "&numsp;", list, "\u22ad", "&nvDash;");
        PairLists.addEntityPairs("\u2904", "&nvHarr;", list, "\u224d\u20d2", "&nvap;");
        PairLists.addEntityPairs("\u22ac", "&nvdash;", list, "\u2265\u20d2", "&nvge;");
        PairLists.addEntityPairs(">\u20d2", "&nvgt;", list, "\u29de", "&nvinfin;");
        PairLists.addEntityPairs("\u2902", "&nvlArr;", list, "\u2264\u20d2", "&nvle;");
        PairLists.addEntityPairs("<\u20d2", "&nvlt;", list, "\u22b4\u20d2", "&nvltrie;");
        PairLists.addEntityPairs("\u2903", "&nvrArr;", list, "\u22b5\u20d2", "&nvrtrie;");
        PairLists.addEntityPairs("\u223c\u20d2", "&nvsim;", list, "\u21d6", "&nwArr;");
        PairLists.addEntityPairs("\u2923", "&nwarhk;", list, "\u2196", "&nwarr;");
        PairLists.addEntityPairs("\u2196", "&nwarrow;", list, "\u2927", "&nwnear;");
        PairLists.addEntityPairs("\u24c8", "&oS;", list, "\u00f3", "&oacute");
        PairLists.addEntityPairs("\u00f3", "&oacute;", list, "\u229b", "&oast;");
        PairLists.addEntityPairs("\u229a", "&ocir;", list, "\u00f4", "&ocirc");
        PairLists.addEntityPairs("\u00f4", "&ocirc;", list, "\u043e", "&ocy;");
        PairLists.addEntityPairs("\u229d", "&odash;", list, "\u0151", "&odblac;");
        PairLists.addEntityPairs("\u2a38", "&odiv;", list, "\u2299", "&odot;");
        PairLists.addEntityPairs("\u29bc", "&odsold;", list, "\u0153", "&oelig;");
        PairLists.addEntityPairs("\u29bf", "&ofcir;", list, "\ud835\udd2c", "&ofr;");
        PairLists.addEntityPairs("\u02db", "&ogon;", list, "\u00f2", "&ograve");
        PairLists.addEntityPairs("\u00f2", "&ograve;", list, "\u29c1", "&ogt;");
        PairLists.addEntityPairs("\u29b5", "&ohbar;", list, "\u03a9", "&ohm;");
        PairLists.addEntityPairs("\u222e", "&oint;", list, "\u21ba", "&olarr;");
        PairLists.addEntityPairs("\u29be", "&olcir;", list, "\u29bb", "&olcross;");
        PairLists.addEntityPairs("\u203e", "&oline;", list, "\u29c0", "&olt;");
        PairLists.addEntityPairs("\u014d", "&omacr;", list, "\u03c9", "&omega;");
        PairLists.addEntityPairs("\u03bf", "&omicron;", list, "\u29b6", "&omid;");
        PairLists.addEntityPairs("\u2296", "&ominus;", list, "\ud835\udd60", "&oopf;");
        PairLists.addEntityPairs("\u29b7", "&opar;", list, "\u29b9", "&operp;");
        PairLists.addEntityPairs("\u2295", "&oplus;", list, "\u2228", "&or;");
        PairLists.addEntityPairs("\u21bb", "&orarr;", list, "\u2a5d", "&ord;");
        PairLists.addEntityPairs("\u2134", "&order;", list, "\u2134", "&orderof;");
        PairLists.addEntityPairs("\u00aa", "&ordf", list, "\u00aa", "&ordf;");
        PairLists.addEntityPairs("\u00ba", "&ordm", list, "\u00ba", "&ordm;");
        PairLists.addEntityPairs("\u22b6", "&origof;", list, "\u2a56", "&oror;");
        PairLists.addEntityPairs("\u2a57", "&orslope;", list, "\u2a5b", "&orv;");
        PairLists.addEntityPairs("\u2134", "&oscr;", list, "\u00f8", "&oslash");
        PairLists.addEntityPairs("\u00f8", "&oslash;", list, "\u2298", "&osol;");
        PairLists.addEntityPairs("\u00f5", "&otilde", list, "\u00f5", "&otilde;");
        PairLists.addEntityPairs("\u2297", "&otimes;", list, "\u2a36", "&otimesas;");
        PairLists.addEntityPairs("\u00f6", "&ouml", list, "\u00f6", "&ouml;");
        PairLists.addEntityPairs("\u233d", "&ovbar;", list, "\u2225", "&par;");
        PairLists.addEntityPairs("\u00b6", "&para", list, "\u00b6", "&para;");
        PairLists.addEntityPairs("\u2225", "&parallel;", list, "\u2af3", "&parsim;");
        PairLists.addEntityPairs("\u2afd", "&parsl;", list, "\u2202", "&part;");
        // "%" maps from "&percnt;", another ASCII key in allEscapes.
        PairLists.addEntityPairs("\u043f", "&pcy;", list, "%", "&percnt;");
        // "." maps from "&period;". Applying every allEscapes key to text would rewrite each full
        // stop.
        PairLists.addEntityPairs(".", "&period;", list, "\u2030", "&permil;");
        PairLists.addEntityPairs("\u22a5", "&perp;", list, "\u2031", "&pertenk;");
        PairLists.addEntityPairs("\ud835\udd2d", "&pfr;", list, "\u03c6", "&phi;");
        PairLists.addEntityPairs("\u03d5", "&phiv;", list, "\u2133", "&phmmat;");
        PairLists.addEntityPairs("\u260e", "&phone;", list, "\u03c0", "&pi;");
        PairLists.addEntityPairs("\u22d4", "&pitchfork;", list, "\u03d6", "&piv;");
        PairLists.addEntityPairs("\u210f", "&planck;", list, "\u210e", "&planckh;");
        PairLists.addEntityPairs("\u210f", "&plankv;", list, "+", "&plus;");
        PairLists.addEntityPairs("\u2a23", "&plusacir;", list, "\u229e", "&plusb;");
        PairLists.addEntityPairs("\u2a22", "&pluscir;", list, "\u2214", "&plusdo;");
        PairLists.addEntityPairs("\u2a25", "&plusdu;", list, "\u2a72", "&pluse;");
        PairLists.addEntityPairs("\u00b1", "&plusmn", list, "\u00b1", "&plusmn;");
        PairLists.addEntityPairs("\u2a26", "&plussim;", list, "\u2a27", "&plustwo;");
        PairLists.addEntityPairs("\u00b1", "&pm;", list, "\u2a15", "&pointint;");
        PairLists.addEntityPairs("\ud835\udd61", "&popf;", list, "\u00a3", "&pound");
        PairLists.addEntityPairs("\u00a3", "&pound;", list, "\u227a", "&pr;");
        PairLists.addEntityPairs("\u2ab3", "&prE;", list, "\u2ab7", "&prap;");
        PairLists.addEntityPairs("\u227c", "&prcue;", list, "\u2aaf", "&pre;");
        PairLists.addEntityPairs("\u227a", "&prec;", list, "\u2ab7", "&precapprox;");
        PairLists.addEntityPairs("\u227c", "&preccurlyeq;", list, "\u2aaf", "&preceq;");
        PairLists.addEntityPairs("\u2ab9", "&precnapprox;", list, "\u2ab5", "&precneqq;");
        PairLists.addEntityPairs("\u22e8", "&precnsim;", list, "\u227e", "&precsim;");
        PairLists.addEntityPairs("\u2032", "&prime;", list, "\u2119", "&primes;");
        PairLists.addEntityPairs("\u2ab5", "&prnE;", list, "\u2ab9", "&prnap;");
        PairLists.addEntityPairs("\u22e8", "&prnsim;", list, "\u220f", "&prod;");
        PairLists.addEntityPairs("\u232e", "&profalar;", list, "\u2312", "&profline;");
        PairLists.addEntityPairs("\u2313", "&profsurf;", list, "\u221d", "&prop;");
        PairLists.addEntityPairs("\u221d", "&propto;", list, "\u227e", "&prsim;");
        PairLists.addEntityPairs("\u22b0", "&prurel;", list, "\ud835\udcc5", "&pscr;");
        PairLists.addEntityPairs("\u03c8", "&psi;", list, "\u2008", "&puncsp;");
        PairLists.addEntityPairs("\ud835\udd2e", "&qfr;", list, "\u2a0c", "&qint;");
        PairLists.addEntityPairs("\ud835\udd62", "&qopf;", list, "\u2057", "&qprime;");
        PairLists.addEntityPairs("\ud835\udcc6", "&qscr;", list, "\u210d", "&quaternions;");
        // "&quest;" maps to the ASCII "?".
        PairLists.addEntityPairs("\u2a16", "&quatint;", list, "?", "&quest;");
        // "&quot" ends this call and "&quot;" begins the next, the same straddle as "&lt".
        PairLists.addEntityPairs("\u225f", "&questeq;", list, "\"", "&quot");
        PairLists.addEntityPairs("\"", "&quot;", list, "\u21db", "&rAarr;");
        PairLists.addEntityPairs("\u21d2", "&rArr;", list, "\u291c", "&rAtail;");
        PairLists.addEntityPairs("\u290f", "&rBarr;", list, "\u2964", "&rHar;");
        PairLists.addEntityPairs("\u223d\u0331", "&race;", list, "\u0155", "&racute;");
        PairLists.addEntityPairs("\u221a", "&radic;", list, "\u29b3", "&raemptyv;");
        PairLists.addEntityPairs("\u27e9", "&rang;", list, "\u2992", "&rangd;");
        PairLists.addEntityPairs("\u29a5", "&range;", list, "\u27e9", "&rangle;");
        PairLists.addEntityPairs("\u00bb", "&raquo", list, "\u00bb", "&raquo;");
        PairLists.addEntityPairs("\u2192", "&rarr;", list, "\u2975", "&rarrap;");
        PairLists.addEntityPairs("\u21e5", "&rarrb;", list, "\u2920", "&rarrbfs;");
        PairLists.addEntityPairs("\u2933", "&rarrc;", list, "\u291e", "&rarrfs;");
        PairLists.addEntityPairs("\u21aa", "&rarrhk;", list, "\u21ac", "&rarrlp;");
        PairLists.addEntityPairs("\u2945", "&rarrpl;", list, "\u2974", "&rarrsim;");
        PairLists.addEntityPairs("\u21a3", "&rarrtl;", list, "\u219d", "&rarrw;");
        PairLists.addEntityPairs("\u291a", "&ratail;", list, "\u2236", "&ratio;");
        PairLists.addEntityPairs("\u211a", "&rationals;", list, "\u290d", "&rbarr;");
        // "&rbrace;" maps to the ASCII "}", which "&rcub;" repeats.
        PairLists.addEntityPairs("\u2773", "&rbbrk;", list, "}", "&rbrace;");
        // "&rbrack;" maps to the ASCII "]", which "&rsqb;" repeats.
        PairLists.addEntityPairs("]", "&rbrack;", list, "\u298c", "&rbrke;");
        PairLists.addEntityPairs("\u298e", "&rbrksld;", list, "\u2990", "&rbrkslu;");
        PairLists.addEntityPairs("\u0159", "&rcaron;", list, "\u0157", "&rcedil;");
        PairLists.addEntityPairs("\u2309", "&rceil;", list, "}", "&rcub;");
        PairLists.addEntityPairs("\u0440", "&rcy;", list, "\u2937", "&rdca;");
        PairLists.addEntityPairs("\u2969", "&rdldhar;", list, "\u201d", "&rdquo;");
        PairLists.addEntityPairs("\u201d", "&rdquor;", list, "\u21b3", "&rdsh;");
        PairLists.addEntityPairs("\u211c", "&real;", list, "\u211b", "&realine;");
        PairLists.addEntityPairs("\u211c", "&realpart;", list, "\u211d", "&reals;");
        // "&rect;" precedes "&reg" because 'c' (0x63) is below 'g' (0x67). "&reg" ends this call
        // and "&reg;" opens the next.
        PairLists.addEntityPairs("\u25ad", "&rect;", list, "\u00ae", "&reg");
        PairLists.addEntityPairs("\u00ae", "&reg;", list, "\u297d", "&rfisht;");
        PairLists.addEntityPairs("\u230b", "&rfloor;", list, "\ud835\udd2f", "&rfr;");
        PairLists.addEntityPairs("\u21c1", "&rhard;", list, "\u21c0", "&rharu;");
        PairLists.addEntityPairs("\u296c", "&rharul;", list, "\u03c1", "&rho;");
        PairLists.addEntityPairs("\u03f1", "&rhov;", list, "\u2192", "&rightarrow;");
        PairLists.addEntityPairs("\u21a3", "&rightarrowtail;", list, "\u21c1", "&rightharpoondown;");
        PairLists.addEntityPairs("\u21c0", "&rightharpoonup;", list, "\u21c4", "&rightleftarrows;");
        PairLists.addEntityPairs("\u21cc", "&rightleftharpoons;", list, "\u21c9", "&rightrightarrows;");
        PairLists.addEntityPairs("\u219d", "&rightsquigarrow;", list, "\u22cc", "&rightthreetimes;");
        PairLists.addEntityPairs("\u02da", "&ring;", list, "\u2253", "&risingdotseq;");
        PairLists.addEntityPairs("\u21c4", "&rlarr;", list, "\u21cc", "&rlhar;");
        PairLists.addEntityPairs("\u200f", "&rlm;", list, "\u23b1", "&rmoust;");
        PairLists.addEntityPairs("\u23b1", "&rmoustache;", list, "\u2aee", "&rnmid;");
        PairLists.addEntityPairs("\u27ed", "&roang;", list, "\u21fe", "&roarr;");
        PairLists.addEntityPairs("\u27e7", "&robrk;", list, "\u2986", "&ropar;");
        PairLists.addEntityPairs("\ud835\udd63", "&ropf;", list, "\u2a2e", "&roplus;");
        // ")" maps from "&rpar;", and "(" from "&lpar;" earlier, so both parentheses are
        // allEscapes keys.
        PairLists.addEntityPairs("\u2a35", "&rotimes;", list, ")", "&rpar;");
        PairLists.addEntityPairs("\u2994", "&rpargt;", list, "\u2a12", "&rppolint;");
        PairLists.addEntityPairs("\u21c9", "&rrarr;", list, "\u203a", "&rsaquo;");
        PairLists.addEntityPairs("\ud835\udcc7", "&rscr;", list, "\u21b1", "&rsh;");
        PairLists.addEntityPairs("]", "&rsqb;", list, "\u2019", "&rsquo;");
        PairLists.addEntityPairs("\u2019", "&rsquor;", list, "\u22cc", "&rthree;");
        PairLists.addEntityPairs("\u22ca", "&rtimes;", list, "\u25b9", "&rtri;");
        PairLists.addEntityPairs("\u22b5", "&rtrie;", list, "\u25b8", "&rtrif;");
        PairLists.addEntityPairs("\u29ce", "&rtriltri;", list, "\u2968", "&ruluhar;");
        PairLists.addEntityPairs("\u211e", "&rx;", list, "\u015b", "&sacute;");
        PairLists.addEntityPairs("\u201a", "&sbquo;", list, "\u227b", "&sc;");
        PairLists.addEntityPairs("\u2ab4", "&scE;", list, "\u2ab8", "&scap;");
        PairLists.addEntityPairs("\u0161", "&scaron;", list, "\u227d", "&sccue;");
        PairLists.addEntityPairs("\u2ab0", "&sce;", list, "\u015f", "&scedil;");
        PairLists.addEntityPairs("\u015d", "&scirc;", list, "\u2ab6", "&scnE;");
        PairLists.addEntityPairs("\u2aba", "&scnap;", list, "\u22e9", "&scnsim;");
        PairLists.addEntityPairs("\u2a13", "&scpolint;", list, "\u227f", "&scsim;");
        PairLists.addEntityPairs("\u0441", "&scy;", list, "\u22c5", "&sdot;");
        PairLists.addEntityPairs("\u22a1", "&sdotb;", list, "\u2a66", "&sdote;");
        PairLists.addEntityPairs("\u21d8", "&seArr;", list, "\u2925", "&searhk;");
        PairLists.addEntityPairs("\u2198", "&searr;", list, "\u2198", "&searrow;");
        PairLists.addEntityPairs("\u00a7", "&sect", list, "\u00a7", "&sect;");
        // ";" maps from "&semi;". An escape of ";" applied after other names are already in the
        // text would also rewrite their closing ';'. For example, "&lt;" would become "&lt&semi;".
        PairLists.addEntityPairs(";", "&semi;", list, "\u2929", "&seswar;");
        PairLists.addEntityPairs("\u2216", "&setminus;", list, "\u2216", "&setmn;");
        PairLists.addEntityPairs("\u2736", "&sext;", list, "\ud835\udd30", "&sfr;");
        PairLists.addEntityPairs("\u2322", "&sfrown;", list, "\u266f", "&sharp;");
        PairLists.addEntityPairs("\u0449", "&shchcy;", list, "\u0448", "&shcy;");
        PairLists.addEntityPairs("\u2223", "&shortmid;", list, "\u2225", "&shortparallel;");
        PairLists.addEntityPairs("\u00ad", "&shy", list, "\u00ad", "&shy;");
        PairLists.addEntityPairs("\u03c3", "&sigma;", list, "\u03c2", "&sigmaf;");
        PairLists.addEntityPairs("\u03c2", "&sigmav;", list, "\u223c", "&sim;");
        PairLists.addEntityPairs("\u2a6a", "&simdot;", list, "\u2243", "&sime;");
        PairLists.addEntityPairs("\u2243", "&simeq;", list, "\u2a9e", "&simg;");
        PairLists.addEntityPairs("\u2aa0", "&simgE;", list, "\u2a9d", "&siml;");
        PairLists.addEntityPairs("\u2a9f", "&simlE;", list, "\u2246", "&simne;");
        PairLists.addEntityPairs("\u2a24", "&simplus;", list, "\u2972", "&simrarr;");
        PairLists.addEntityPairs("\u2190", "&slarr;", list, "\u2216", "&smallsetminus;");
        PairLists.addEntityPairs("\u2a33", "&smashp;", list, "\u29e4", "&smeparsl;");
        PairLists.addEntityPairs("\u2223", "&smid;", list, "\u2323", "&smile;");
        PairLists.addEntityPairs("\u2aaa", "&smt;", list, "\u2aac", "&smte;");
        PairLists.addEntityPairs("\u2aac\ufe00", "&smtes;", list, "\u044c", "&softcy;");
        // "/" maps from "&sol;", so "/" is also an allEscapes key.
        PairLists.addEntityPairs("/", "&sol;", list, "\u29c4", "&solb;");
        PairLists.addEntityPairs("\u233f", "&solbar;", list, "\ud835\udd64", "&sopf;");
        PairLists.addEntityPairs("\u2660", "&spades;", list, "\u2660", "&spadesuit;");
        PairLists.addEntityPairs("\u2225", "&spar;", list, "\u2293", "&sqcap;");
        PairLists.addEntityPairs("\u2293\ufe00", "&sqcaps;", list, "\u2294", "&sqcup;");
        PairLists.addEntityPairs("\u2294\ufe00", "&sqcups;", list, "\u228f", "&sqsub;");
        PairLists.addEntityPairs("\u2291", "&sqsube;", list, "\u228f", "&sqsubset;");
        PairLists.addEntityPairs("\u2291", "&sqsubseteq;", list, "\u2290", "&sqsup;");
        PairLists.addEntityPairs("\u2292", "&sqsupe;", list, "\u2290", "&sqsupset;");
        PairLists.addEntityPairs("\u2292", "&sqsupseteq;", list, "\u25a1", "&squ;");
        PairLists.addEntityPairs("\u25a1", "&square;", list, "\u25aa", "&squarf;");
        PairLists.addEntityPairs("\u25aa", "&squf;", list, "\u2192", "&srarr;");
        PairLists.addEntityPairs("\ud835\udcc8", "&sscr;", list, "\u2216", "&ssetmn;");
        PairLists.addEntityPairs("\u2323", "&ssmile;", list, "\u22c6", "&sstarf;");
        PairLists.addEntityPairs("\u2606", "&star;", list, "\u2605", "&starf;");
        PairLists.addEntityPairs("\u03f5", "&straightepsilon;", list, "\u03d5", "&straightphi;");
        PairLists.addEntityPairs("\u00af", "&strns;", list, "\u2282", "&sub;");
        PairLists.addEntityPairs("\u2ac5", "&subE;", list, "\u2abd", "&subdot;");
        PairLists.addEntityPairs("\u2286", "&sube;", list, "\u2ac3", "&subedot;");
        PairLists.addEntityPairs("\u2ac1", "&submult;", list, "\u2acb", "&subnE;");
        PairLists.addEntityPairs("\u228a", "&subne;", list, "\u2abf", "&subplus;");
        PairLists.addEntityPairs("\u2979", "&subrarr;", list, "\u2282", "&subset;");
        PairLists.addEntityPairs("\u2286", "&subseteq;", list, "\u2ac5", "&subseteqq;");
        PairLists.addEntityPairs("\u228a", "&subsetneq;", list, "\u2acb", "&subsetneqq;");
        PairLists.addEntityPairs("\u2ac7", "&subsim;", list, "\u2ad5", "&subsub;");
        PairLists.addEntityPairs("\u2ad3", "&subsup;", list, "\u227b", "&succ;");
        PairLists.addEntityPairs("\u2ab8", "&succapprox;", list, "\u227d", "&succcurlyeq;");
        PairLists.addEntityPairs("\u2ab0", "&succeq;", list, "\u2aba", "&succnapprox;");
        PairLists.addEntityPairs("\u2ab6", "&succneqq;", list, "\u22e9", "&succnsim;");
        PairLists.addEntityPairs("\u227f", "&succsim;", list, "\u2211", "&sum;");
        // "&sup1" precedes "&sup1;", and "&sup1;" precedes "&sup2" because '1' (0x31) is below '2'
        // (0x32).
        PairLists.addEntityPairs("\u266a", "&sung;", list, "\u00b9", "&sup1");
        PairLists.addEntityPairs("\u00b9", "&sup1;", list, "\u00b2", "&sup2");
        PairLists.addEntityPairs("\u00b2", "&sup2;", list, "\u00b3", "&sup3");
        PairLists.addEntityPairs("\u00b3", "&sup3;", list, "\u2283", "&sup;");
        PairLists.addEntityPairs("\u2ac6", "&supE;", list, "\u2abe", "&supdot;");
        PairLists.addEntityPairs("\u2ad8", "&supdsub;", list, "\u2287", "&supe;");
        PairLists.addEntityPairs("\u2ac4", "&supedot;", list, "\u27c9", "&suphsol;");
        PairLists.addEntityPairs("\u2ad7", "&suphsub;", list, "\u297b", "&suplarr;");
        PairLists.addEntityPairs("\u2ac2", "&supmult;", list, "\u2acc", "&supnE;");
        PairLists.addEntityPairs("\u228b", "&supne;", list, "\u2ac0", "&supplus;");
        PairLists.addEntityPairs("\u2283", "&supset;", list, "\u2287", "&supseteq;");
        PairLists.addEntityPairs("\u2ac6", "&supseteqq;", list, "\u228b", "&supsetneq;");
        PairLists.addEntityPairs("\u2acc", "&supsetneqq;", list, "\u2ac8", "&supsim;");
        PairLists.addEntityPairs("\u2ad4", "&supsub;", list, "\u2ad6", "&supsup;");
        PairLists.addEntityPairs("\u21d9", "&swArr;", list, "\u2926", "&swarhk;");
        PairLists.addEntityPairs("\u2199", "&swarr;", list, "\u2199", "&swarrow;");
        // "&szlig" closes this call and "&szlig;" opens the next.
        PairLists.addEntityPairs("\u292a", "&swnwar;", list, "\u00df", "&szlig");
        PairLists.addEntityPairs("\u00df", "&szlig;", list, "\u2316", "&target;");
        PairLists.addEntityPairs("\u03c4", "&tau;", list, "\u23b4", "&tbrk;");
        PairLists.addEntityPairs("\u0165", "&tcaron;", list, "\u0163", "&tcedil;");
        PairLists.addEntityPairs("\u0442", "&tcy;", list, "\u20db", "&tdot;");
        PairLists.addEntityPairs("\u2315", "&telrec;", list, "\ud835\udd31", "&tfr;");
        PairLists.addEntityPairs("\u2234", "&there4;", list, "\u2234", "&therefore;");
        PairLists.addEntityPairs("\u03b8", "&theta;", list, "\u03d1", "&thetasym;");
        PairLists.addEntityPairs("\u03d1", "&thetav;", list, "\u2248", "&thickapprox;");
        PairLists.addEntityPairs("\u223c", "&thicksim;", list, "\u2009", "&thinsp;");
        PairLists.addEntityPairs("\u2248", "&thkap;", list, "\u223c", "&thksim;");
        PairLists.addEntityPairs("\u00fe", "&thorn", list, "\u00fe", "&thorn;");
        PairLists.addEntityPairs("\u02dc", "&tilde;", list, "\u00d7", "&times");
        PairLists.addEntityPairs("\u00d7", "&times;", list, "\u22a0", "&timesb;");
        PairLists.addEntityPairs("\u2a31", "&timesbar;", list, "\u2a30", "&timesd;");
        PairLists.addEntityPairs("\u222d", "&tint;", list, "\u2928", "&toea;");
        PairLists.addEntityPairs("\u22a4", "&top;", list, "\u2336", "&topbot;");
        PairLists.addEntityPairs("\u2af1", "&topcir;", list, "\ud835\udd65", "&topf;");
        PairLists.addEntityPairs("\u2ada", "&topfork;", list, "\u2929", "&tosa;");
        PairLists.addEntityPairs("\u2034", "&tprime;", list, "\u2122", "&trade;");
        PairLists.addEntityPairs("\u25b5", "&triangle;", list, "\u25bf", "&triangledown;");
        PairLists.addEntityPairs("\u25c3", "&triangleleft;", list, "\u22b4", "&trianglelefteq;");
        PairLists.addEntityPairs("\u225c", "&triangleq;", list, "\u25b9", "&triangleright;");
        PairLists.addEntityPairs("\u22b5", "&trianglerighteq;", list, "\u25ec", "&tridot;");
        PairLists.addEntityPairs("\u225c", "&trie;", list, "\u2a3a", "&triminus;");
        PairLists.addEntityPairs("\u2a39", "&triplus;", list, "\u29cd", "&trisb;");
        PairLists.addEntityPairs("\u2a3b", "&tritime;", list, "\u23e2", "&trpezium;");
        PairLists.addEntityPairs("\ud835\udcc9", "&tscr;", list, "\u0446", "&tscy;");
        PairLists.addEntityPairs("\u045b", "&tshcy;", list, "\u0167", "&tstrok;");
        PairLists.addEntityPairs("\u226c", "&twixt;", list, "\u219e", "&twoheadleftarrow;");
        PairLists.addEntityPairs("\u21a0", "&twoheadrightarrow;", list, "\u21d1", "&uArr;");
        PairLists.addEntityPairs("\u2963", "&uHar;", list, "\u00fa", "&uacute");
        PairLists.addEntityPairs("\u00fa", "&uacute;", list, "\u2191", "&uarr;");
        PairLists.addEntityPairs("\u045e", "&ubrcy;", list, "\u016d", "&ubreve;");
        PairLists.addEntityPairs("\u00fb", "&ucirc", list, "\u00fb", "&ucirc;");
        PairLists.addEntityPairs("\u0443", "&ucy;", list, "\u21c5", "&udarr;");
        PairLists.addEntityPairs("\u0171", "&udblac;", list, "\u296e", "&udhar;");
        PairLists.addEntityPairs("\u297e", "&ufisht;", list, "\ud835\udd32", "&ufr;");
        PairLists.addEntityPairs("\u00f9", "&ugrave", list, "\u00f9", "&ugrave;");
        PairLists.addEntityPairs("\u21bf", "&uharl;", list, "\u21be", "&uharr;");
        PairLists.addEntityPairs("\u2580", "&uhblk;", list, "\u231c", "&ulcorn;");
        PairLists.addEntityPairs("\u231c", "&ulcorner;", list, "\u230f", "&ulcrop;");
        PairLists.addEntityPairs("\u25f8", "&ultri;", list, "\u016b", "&umacr;");
        PairLists.addEntityPairs("\u00a8", "&uml", list, "\u00a8", "&uml;");
        PairLists.addEntityPairs("\u0173", "&uogon;", list, "\ud835\udd66", "&uopf;");
        PairLists.addEntityPairs("\u2191", "&uparrow;", list, "\u2195", "&updownarrow;");
        PairLists.addEntityPairs("\u21bf", "&upharpoonleft;", list, "\u21be", "&upharpoonright;");
        PairLists.addEntityPairs("\u228e", "&uplus;", list, "\u03c5", "&upsi;");
        PairLists.addEntityPairs("\u03d2", "&upsih;", list, "\u03c5", "&upsilon;");
        PairLists.addEntityPairs("\u21c8", "&upuparrows;", list, "\u231d", "&urcorn;");
        PairLists.addEntityPairs("\u231d", "&urcorner;", list, "\u230e", "&urcrop;");
        PairLists.addEntityPairs("\u016f", "&uring;", list, "\u25f9", "&urtri;");
        PairLists.addEntityPairs("\ud835\udcca", "&uscr;", list, "\u22f0", "&utdot;");
        PairLists.addEntityPairs("\u0169", "&utilde;", list, "\u25b5", "&utri;");
        PairLists.addEntityPairs("\u25b4", "&utrif;", list, "\u21c8", "&uuarr;");
        // Both spellings of "&uuml" fall in one call.
        PairLists.addEntityPairs("\u00fc", "&uuml", list, "\u00fc", "&uuml;");
        PairLists.addEntityPairs("\u29a7", "&uwangle;", list, "\u21d5", "&vArr;");
        PairLists.addEntityPairs("\u2ae8", "&vBar;", list, "\u2ae9", "&vBarv;");
        PairLists.addEntityPairs("\u22a8", "&vDash;", list, "\u299c", "&vangrt;");
        PairLists.addEntityPairs("\u03f5", "&varepsilon;", list, "\u03f0", "&varkappa;");
        PairLists.addEntityPairs("\u2205", "&varnothing;", list, "\u03d5", "&varphi;");
        PairLists.addEntityPairs("\u03d6", "&varpi;", list, "\u221d", "&varpropto;");
        PairLists.addEntityPairs("\u2195", "&varr;", list, "\u03f1", "&varrho;");
        PairLists.addEntityPairs("\u03c2", "&varsigma;", list, "\u228a\ufe00", "&varsubsetneq;");
        // "&varsubsetneqq;" shares its text with "&vsubnE;", and "&varsupsetneq;" with "&vsupne;".
        PairLists.addEntityPairs("\u2acb\ufe00", "&varsubsetneqq;", list, "\u228b\ufe00", "&varsupsetneq;");
        PairLists.addEntityPairs("\u2acc\ufe00", "&varsupsetneqq;", list, "\u03d1", "&vartheta;");
        PairLists.addEntityPairs("\u22b2", "&vartriangleleft;", list, "\u22b3", "&vartriangleright;");
        PairLists.addEntityPairs("\u0432", "&vcy;", list, "\u22a2", "&vdash;");
        PairLists.addEntityPairs("\u2228", "&vee;", list, "\u22bb", "&veebar;");
        PairLists.addEntityPairs("\u225a", "&veeeq;", list, "\u22ee", "&vellip;");
        // Both names here map to "|", which also appears under "&VerticalLine;".
        PairLists.addEntityPairs("|", "&verbar;", list, "|", "&vert;");
        PairLists.addEntityPairs("\ud835\udd33", "&vfr;", list, "\u22b2", "&vltri;");
        // "&vnsub;" and "&vnsup;" carry the same two-char texts as "&nsubset;" and "&nsupset;".
        PairLists.addEntityPairs("\u2282\u20d2", "&vnsub;", list, "\u2283\u20d2", "&vnsup;");
        PairLists.addEntityPairs("\ud835\udd67", "&vopf;", list, "\u221d", "&vprop;");
        PairLists.addEntityPairs("\u22b3", "&vrtri;", list, "\ud835\udccb", "&vscr;");
        PairLists.addEntityPairs("\u2acb\ufe00", "&vsubnE;", list, "\u228a\ufe00", "&vsubne;");
        PairLists.addEntityPairs("\u2acc\ufe00", "&vsupnE;", list, "\u228b\ufe00", "&vsupne;");
        PairLists.addEntityPairs("\u299a", "&vzigzag;", list, "\u0175", "&wcirc;");
        PairLists.addEntityPairs("\u2a5f", "&wedbar;", list, "\u2227", "&wedge;");
        PairLists.addEntityPairs("\u2259", "&wedgeq;", list, "\u2118", "&weierp;");
        PairLists.addEntityPairs("\ud835\udd34", "&wfr;", list, "\ud835\udd68", "&wopf;");
        PairLists.addEntityPairs("\u2118", "&wp;", list, "\u2240", "&wr;");
        PairLists.addEntityPairs("\u2240", "&wreath;", list, "\ud835\udccc", "&wscr;");
        PairLists.addEntityPairs("\u22c2", "&xcap;", list, "\u25ef", "&xcirc;");
        PairLists.addEntityPairs("\u22c3", "&xcup;", list, "\u25bd", "&xdtri;");
        PairLists.addEntityPairs("\ud835\udd35", "&xfr;", list, "\u27fa", "&xhArr;");
        PairLists.addEntityPairs("\u27f7", "&xharr;", list, "\u03be", "&xi;");
        PairLists.addEntityPairs("\u27f8", "&xlArr;", list, "\u27f5", "&xlarr;");
        PairLists.addEntityPairs("\u27fc", "&xmap;", list, "\u22fb", "&xnis;");
        PairLists.addEntityPairs("\u2a00", "&xodot;", list, "\ud835\udd69", "&xopf;");
        PairLists.addEntityPairs("\u2a01", "&xoplus;", list, "\u2a02", "&xotime;");
        PairLists.addEntityPairs("\u27f9", "&xrArr;", list, "\u27f6", "&xrarr;");
        PairLists.addEntityPairs("\ud835\udccd", "&xscr;", list, "\u2a06", "&xsqcup;");
        PairLists.addEntityPairs("\u2a04", "&xuplus;", list, "\u25b3", "&xutri;");
        PairLists.addEntityPairs("\u22c1", "&xvee;", list, "\u22c0", "&xwedge;");
        // Both spellings of "&yacute" fall in one call.
        PairLists.addEntityPairs("\u00fd", "&yacute", list, "\u00fd", "&yacute;");
        PairLists.addEntityPairs("\u044f", "&yacy;", list, "\u0177", "&ycirc;");
        // "&yen" ends this call and "&yen;" opens the next.
        PairLists.addEntityPairs("\u044b", "&ycy;", list, "\u00a5", "&yen");
        PairLists.addEntityPairs("\u00a5", "&yen;", list, "\ud835\udd36", "&yfr;");
        PairLists.addEntityPairs("\u0457", "&yicy;", list, "\ud835\udd6a", "&yopf;");
        PairLists.addEntityPairs("\ud835\udcce", "&yscr;", list, "\u044e", "&yucy;");
        PairLists.addEntityPairs("\u00ff", "&yuml", list, "\u00ff", "&yuml;");
        PairLists.addEntityPairs("\u017a", "&zacute;", list, "\u017e", "&zcaron;");
        PairLists.addEntityPairs("\u0437", "&zcy;", list, "\u017c", "&zdot;");
        PairLists.addEntityPairs("\u2128", "&zeetrf;", list, "\u03b6", "&zeta;");
        PairLists.addEntityPairs("\ud835\udd37", "&zfr;", list, "\u0436", "&zhcy;");
        PairLists.addEntityPairs("\u21dd", "&zigrarr;", list, "\ud835\udd6b", "&zopf;");
        // "&zwj;" precedes "&zwnj;" because 'j' (0x6A) is below 'n' (0x6E). That leaves "&zwnj;"
        // without a partner for a two-couple call.
        PairLists.addEntityPairs("\ud835\udccf", "&zscr;", list, "\u200d", "&zwj;");
        // The last entry is added on its own with toPair, which takes the name first, while
        // addEntityPairs takes each text before its name. A new single entry written this way must
        // keep toPair's argument order.
        list.add(LinearBarcodeWriter.toPair("&zwnj;", "\u200c"));
        // The local list is not referenced again after this line; from here on allEntities is the
        // only handle on what the calls above built.
        allEntities = CollectionsKt.v0(list);
        // The last assignment in the static block; it must follow allEntities, or reversePairs
        // would receive the field's default null.
        allEscapes = reversePairs(allEntities);
    }

    // Swaps each pair, turning an entity-to-text list into a text-to-entity list.
    public static ArrayList reversePairs(List list) {
        // The capacity argument comes from B_2.p(list, 10). Capacity only presizes the backing
        // array, so the list still grows as needed and its size is set solely by the adds in the
        // loop.
        ArrayList arrayList = new ArrayList(B_2.p(list, 10));
        // The raw list is cast to List<Pair>. An element that is not a Pair fails with
        // ClassCastException when the loop reads it. Iteration follows the input order, so the
        // output keeps that order.
        for (Pair pair : (List<Pair>) list) {
            // Reads the first component. A component that is not a String fails the cast, while
            // null passes it and is carried into the output unchanged.
            String str = (String) pair.a;
            String str2 = (String) pair.b;
            // The second component becomes the first. For example, a pair with a = "&lt;" and b =
            // "<" yields a new pair with a = "<" and b = "&lt;". Duplicates are kept, so repeated
            // texts stay as separate entries.
            arrayList.add(new Pair(str2, str));
        }
        // Returns a fresh list and leaves the input untouched. An empty input gives an empty list.
        return arrayList;
    }
}
