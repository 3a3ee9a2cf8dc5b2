/*
 * Maps two-letter country codes to fixed integer flag identifiers and answers lookups by code. The
 * table is built once, when the object is first initialised, as a persistent hash map filled
 * through a mutable builder, and nothing in this object changes it afterwards. getFlagId reads
 * only this table: it tries the code as given, then its upper-case form, and returns null if
 * neither is a key. Keys are written in upper case only, so the case-folding retry is what lets
 * lower-case input match.
 */
package app.countries

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * Соответствие кода страны ISO 3166-1 alpha-2 идентификатору drawable-ресурса флага.
 */
public object CountryFlags {
    @JvmField
    public val flagIdsByCode: ImmutableMap<String, Int> =
        persistentHashMapOf<String, Int>().mutate {
            // mutate hands the lambda a builder over the empty persistent map and returns a new
            // persistent map holding everything written into it, so each it[...] = ... line
            // inserts one entry. Assigning the same key twice would silently keep only the last
            // value. Because the result is hash-based, iterating the map does not follow the
            // alphabetical order in which the entries are written here.
            it["AD"] = 2131232918
            it["AE"] = 2131232919
            it["AF"] = 2131232920
            it["AG"] = 2131232921
            it["AI"] = 2131232922
            it["AL"] = 2131232923
            it["AM"] = 2131232924
            it["AO"] = 2131232925
            it["AQ"] = 2131232926
            it["AR"] = 2131232927
            it["AS"] = 2131232928
            it["AT"] = 2131232929
            it["AU"] = 2131232930
            it["AW"] = 2131232931
            it["AX"] = 2131232932
            it["AZ"] = 2131232933
            it["BA"] = 2131232934
            it["BB"] = 2131232935
            it["BD"] = 2131232936
            it["BE"] = 2131232937
            it["BF"] = 2131232938
            it["BG"] = 2131232939
            it["BH"] = 2131232940
            it["BI"] = 2131232941
            it["BJ"] = 2131232942
            it["BL"] = 2131232943
            it["BM"] = 2131232944
            it["BN"] = 2131232945
            it["BO"] = 2131232946
            it["BQ"] = 2131232947
            it["BR"] = 2131232948
            it["BS"] = 2131232949
            it["BT"] = 2131232950
            it["BV"] = 2131232951
            it["BW"] = 2131232952
            it["BY"] = 2131232953
            it["BZ"] = 2131232954
            it["CA"] = 2131232955
            it["CC"] = 2131232956
            it["CD"] = 2131232957
            it["CF"] = 2131232958
            it["CG"] = 2131232959
            it["CH"] = 2131232960
            it["CI"] = 2131232961
            it["CK"] = 2131232962
            it["CL"] = 2131232963
            it["CM"] = 2131232964
            it["CN"] = 2131232965
            it["CO"] = 2131232966
            it["CR"] = 2131232968
            it["CU"] = 2131232969
            it["CV"] = 2131232970
            it["CW"] = 2131232971
            it["CX"] = 2131232972
            it["CY"] = 2131232973
            it["CZ"] = 2131232974
            it["DE"] = 2131232975
            it["DJ"] = 2131232977
            it["DK"] = 2131232978
            it["DM"] = 2131232979
            it["DO"] = 2131233110
            it["DZ"] = 2131232980
            it["EC"] = 2131232981
            it["EE"] = 2131232982
            it["EG"] = 2131232983
            it["EH"] = 2131232984
            it["ER"] = 2131232985
            it["ES"] = 2131232986
            it["ET"] = 2131232987
            it["FI"] = 2131232989
            it["FJ"] = 2131232990
            it["FK"] = 2131232991
            it["FM"] = 2131232992
            it["FO"] = 2131232993
            it["FR"] = 2131232994
            it["GA"] = 2131232995
            it["GB"] = 2131232996
            it["GD"] = 2131232997
            it["GE"] = 2131232998
            it["GF"] = 2131232999
            it["GG"] = 2131233000
            it["GH"] = 2131233001
            it["GI"] = 2131233002
            it["GL"] = 2131233003
            it["GM"] = 2131233004
            it["GN"] = 2131233005
            it["GP"] = 2131233006
            it["GQ"] = 2131233007
            it["GR"] = 2131233008
            it["GS"] = 2131233009
            it["GT"] = 2131233010
            it["GU"] = 2131233011
            it["GW"] = 2131233012
            it["GY"] = 2131233013
            it["HK"] = 2131233014
            it["HM"] = 2131233015
            it["HN"] = 2131233016
            it["HR"] = 2131233017
            it["HT"] = 2131233018
            it["HU"] = 2131233019
            it["ID"] = 2131233021
            it["IE"] = 2131233022
            it["IL"] = 2131233023
            it["IM"] = 2131233024
            it["IN"] = 2131233025
            it["IO"] = 2131233026
            it["IQ"] = 2131233027
            it["IR"] = 2131233028
            it["IS"] = 2131233029
            it["IT"] = 2131233030
            it["JE"] = 2131233031
            it["JM"] = 2131233032
            it["JO"] = 2131233033
            it["JP"] = 2131233034
            it["KE"] = 2131233035
            it["KG"] = 2131233036
            it["KH"] = 2131233037
            it["KI"] = 2131233038
            it["KM"] = 2131233039
            it["KN"] = 2131233040
            it["KP"] = 2131233041
            it["KR"] = 2131233042
            it["KW"] = 2131233043
            it["KY"] = 2131233044
            it["KZ"] = 2131233045
            it["LA"] = 2131233046
            it["LB"] = 2131233047
            it["LC"] = 2131233048
            it["LI"] = 2131233049
            it["LK"] = 2131233050
            it["LR"] = 2131233051
            it["LS"] = 2131233052
            it["LT"] = 2131233053
            it["LU"] = 2131233054
            it["LV"] = 2131233055
            it["LY"] = 2131233056
            it["MA"] = 2131233057
            it["MC"] = 2131233058
            it["MD"] = 2131233059
            it["ME"] = 2131233060
            it["MF"] = 2131233061
            it["MG"] = 2131233062
            it["MH"] = 2131233063
            it["MK"] = 2131233064
            it["ML"] = 2131233065
            it["MM"] = 2131233066
            it["MN"] = 2131233067
            it["MO"] = 2131233068
            it["MP"] = 2131233069
            it["MQ"] = 2131233070
            it["MR"] = 2131233071
            it["MS"] = 2131233072
            it["MT"] = 2131233073
            it["MU"] = 2131233074
            it["MV"] = 2131233075
            it["MW"] = 2131233076
            it["MX"] = 2131233077
            it["MY"] = 2131233078
            it["MZ"] = 2131233079
            it["NA"] = 2131233080
            it["NC"] = 2131233081
            it["NE"] = 2131233082
            it["NF"] = 2131233083
            it["NG"] = 2131233084
            it["NI"] = 2131233085
            it["NL"] = 2131233086
            it["NO"] = 2131233087
            it["NP"] = 2131233088
            it["NR"] = 2131233089
            it["NU"] = 2131233090
            it["NZ"] = 2131233091
            it["OM"] = 2131233092
            it["PA"] = 2131233093
            it["PE"] = 2131233095
            it["PF"] = 2131233096
            it["PG"] = 2131233097
            it["PH"] = 2131233098
            it["PK"] = 2131233099
            it["PL"] = 2131233100
            it["PM"] = 2131233101
            it["PN"] = 2131233102
            it["PR"] = 2131233103
            it["PS"] = 2131233104
            it["PT"] = 2131233105
            it["PW"] = 2131233106
            it["PY"] = 2131233107
            it["QA"] = 2131233108
            it["RE"] = 2131233109
            it["RO"] = 2131233111
            it["RS"] = 2131233112
            it["RU"] = 2131233113
            it["RW"] = 2131233114
            it["SA"] = 2131233115
            it["SB"] = 2131233116
            it["SC"] = 2131233117
            it["SD"] = 2131233118
            it["SE"] = 2131233119
            it["SG"] = 2131233120
            it["SH"] = 2131233121
            it["SI"] = 2131233122
            it["SJ"] = 2131233123
            it["SK"] = 2131233124
            it["SL"] = 2131233125
            it["SM"] = 2131233126
            it["SN"] = 2131233127
            it["SO"] = 2131233128
            it["SR"] = 2131233129
            it["SS"] = 2131233130
            it["ST"] = 2131233131
            it["SV"] = 2131233132
            it["SX"] = 2131233133
            it["SY"] = 2131233134
            it["SZ"] = 2131233135
            it["TC"] = 2131233136
            it["TD"] = 2131233137
            it["TF"] = 2131233138
            it["TG"] = 2131233139
            it["TH"] = 2131233140
            it["TJ"] = 2131233141
            it["TK"] = 2131233142
            it["TL"] = 2131233143
            it["TM"] = 2131233144
            it["TN"] = 2131233145
            it["TO"] = 2131233146
            it["TR"] = 2131233147
            it["TT"] = 2131233148
            it["TV"] = 2131233149
            it["TW"] = 2131233150
            it["TZ"] = 2131233151
            it["UA"] = 2131233152
            it["UG"] = 2131233153
            it["UM"] = 2131233154
            it["US"] = 2131233156
            it["UY"] = 2131233157
            it["UZ"] = 2131233158
            it["VA"] = 2131233159
            it["VC"] = 2131233160
            it["VE"] = 2131233161
            it["VG"] = 2131233162
            it["VI"] = 2131233163
            it["VN"] = 2131233164
            it["VU"] = 2131233165
            it["WF"] = 2131233166
            it["WS"] = 2131233167
            it["YE"] = 2131233169
            it["YT"] = 2131233170
            it["ZA"] = 2131233171
            it["ZM"] = 2131233172
            // Last entry; any code not listed in this block, such as an unassigned pair of
            // letters, makes getFlagId return null rather than some default value.
            it["ZW"] = 2131233173
        }

    /**
     * Идентификатор ресурса drawable-флага для [countryAlpha2] (ISO 3166-1 alpha-2; при неудаче ищется в верхнем регистре),
     * либо `null` для неизвестных кодов.
     */
    @JvmStatic
    public fun getFlagId(countryAlpha2: String): Int? {
        // The first lookup uses the string exactly as passed, so an already upper-case code such
        // as "DE" is found here without building a new string.
        val directMatch = flagIdsByCode[countryAlpha2]
        // A non-null hit returns from getFlagId at once; the let block only serves as that early
        // return, and a null hit falls through to the case-folded retry below.
        directMatch?.let { return it }
        val uppercase = countryAlpha2.uppercase(java.util.Locale.US)
        // This second lookup decides the result: "de" resolves to the same value as "DE", while an
        // empty string, a three-letter code or any string whose upper-case form is not a key gives
        // null. Whitespace is not trimmed, so " de" also returns null.
        return flagIdsByCode[uppercase]
    }
}
