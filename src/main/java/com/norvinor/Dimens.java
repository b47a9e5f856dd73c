/*
 * Holds a flat table of int id constants for dimension entries, grouped by name prefix, with no
 * methods and no state beyond the constants. Each value is a compile-time constant, so javac
 * copies it into every class that reads it, and changing a number here has no effect on callers
 * until they are recompiled too. Within each prefix group the ids rise by one per entry in the
 * string order of the names, not in numeric order of any suffix. Callers only read these fields;
 * nothing here looks up or converts the ids.
 */
package com.norvinor;

/** Dimension resource ids. */
public final class Dimens {
    /**
     * The private constructor together with the final class means the type can never be
     * instantiated or subclassed, so the fields are reached only as static members, for example
     * Dimens.base_dpi.
     */
    private Dimens() {}

    /**
     * The value is an id, not a size: nothing in this class turns it into a measurement, and any
     * size it names has to be resolved by whatever code receives the id. Because the field is
     * static, final and set from a literal, it can serve as a case label in a switch over ids.
     */
    public static final int base_dpi = 2131165266;
    /**
     * The four compat_button entries use the consecutive ids 2131165272 through 2131165275 in
     * alphabetical order of their names: inset_horizontal, inset_vertical, padding_horizontal,
     * padding_vertical. Inserting a name between them without renumbering the following entries
     * would give two constants the same id.
     */
    public static final int compat_button_inset_horizontal_material = 2131165272;
    public static final int compat_button_inset_vertical_material = 2131165273;
    public static final int compat_button_padding_horizontal_material = 2131165274;
    public static final int compat_button_padding_vertical_material = 2131165275;
    /**
     * compat_control_corner_material continues the run at 2131165276, one above the last
     * compat_button entry, because "control" sorts after "button".
     */
    public static final int compat_control_corner_material = 2131165276;
    /**
     * The two large-icon limits sit at 2131165277 and 2131165278, with max_height before max_width
     * because "h" sorts before "w".
     */
    public static final int compat_notification_large_icon_max_height = 2131165277;
    public static final int compat_notification_large_icon_max_width = 2131165278;
    /**
     * def_height stands alone between the compat group and the dp group. Its id is above every
     * compat entry and below every dp entry, which keeps the ascending order that runs through the
     * whole table.
     */
    public static final int def_height = 2131165280;
    /**
     * The dp entries follow string order, not numeric order: "dp_10" < "dp_4" < "dp_40", so dp_10
     * gets 2131165331, dp_4 gets 2131165332 and dp_40 gets 2131165333. Code that walks these names
     * expecting dp_4 to come first would read them in the wrong order.
     */
    public static final int dp_10 = 2131165331;
    public static final int dp_4 = 2131165332;
    public static final int dp_40 = 2131165333;
    /**
     * The three fastscroll ids run 2131165335 to 2131165337 in alphabetical order:
     * default_thickness, then margin, then minimum_range. Here "margin" sorts before "minimum"
     * because "a" comes before "i".
     */
    public static final int fastscroll_default_thickness = 2131165335;
    public static final int fastscroll_margin = 2131165336;
    public static final int fastscroll_minimum_range = 2131165337;
    /**
     * The three item_touch_helper ids run 2131165345 to 2131165347. swipe_escape_max_velocity
     * (2131165346) comes before swipe_escape_velocity (2131165347) because "m" sorts before "v" at
     * the first character where the two names differ.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165345;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165346;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165347;
    /**
     * The notification entries occupy a single unbroken run of fifteen ids, 2131166202 through
     * 2131166216, in alphabetical order from action_icon_size to top_pad_large_text. Their ids are
     * close to the qb_px block that starts at 2131166228.
     */
    public static final int notification_action_icon_size = 2131166202;
    public static final int notification_action_text_size = 2131166203;
    public static final int notification_big_circle_margin = 2131166204;
    public static final int notification_content_margin_start = 2131166205;
    /**
     * The large_icon height and width here are separate constants from the
     * compat_notification_large_icon limits above, with different ids, so swapping one for the
     * other changes which entry a caller refers to.
     */
    public static final int notification_large_icon_height = 2131166206;
    public static final int notification_large_icon_width = 2131166207;
    public static final int notification_main_column_padding_top = 2131166208;
    public static final int notification_media_narrow_margin = 2131166209;
    public static final int notification_right_icon_size = 2131166210;
    public static final int notification_right_side_padding_top = 2131166211;
    /**
     * small_icon_background_padding (2131166212) precedes small_icon_size_as_large (2131166213)
     * because "b" sorts before "s". Nothing in the table ties the two values together.
     */
    public static final int notification_small_icon_background_padding = 2131166212;
    public static final int notification_small_icon_size_as_large = 2131166213;
    public static final int notification_subtext_size = 2131166214;
    /**
     * notification_top_pad (2131166215) sorts before notification_top_pad_large_text (2131166216)
     * because a name that is a prefix of another sorts first.
     */
    public static final int notification_top_pad = 2131166215;
    public static final int notification_top_pad_large_text = 2131166216;
    /**
     * The qb_px block starts here at 2131166228 and ends with qb_px_99 at 2131166948. There is
     * exactly one id per name, and the ids rise by one in string order of the names. An id
     * therefore cannot be computed from the suffix: 2131166228 + 5 is 2131166233, which is
     * qb_px_102, while qb_px_5 is really 2131166673. The only suffix for which base plus suffix
     * gives the right id is 0.
     */
    public static final int qb_px_0 = 2131166228;
    /**
     * Because the names sort as text, qb_px_1 (2131166229) is followed directly by qb_px_10
     * (2131166230) and then by qb_px_100 through qb_px_109 before qb_px_11 appears. A loop that
     * builds "qb_px_" + i and expects ids in numeric order of i will not get them.
     */
    public static final int qb_px_1 = 2131166229;
    /**
     * Under string order qb_px_10 comes before qb_px_100, which comes before qb_px_11. That is why
     * qb_px_11 sits at 2131166241, eleven ids after qb_px_10.
     */
    public static final int qb_px_10 = 2131166230;
    public static final int qb_px_100 = 2131166231;
    public static final int qb_px_101 = 2131166232;
    public static final int qb_px_102 = 2131166233;
    public static final int qb_px_103 = 2131166234;
    public static final int qb_px_104 = 2131166235;
    public static final int qb_px_105 = 2131166236;
    public static final int qb_px_106 = 2131166237;
    public static final int qb_px_107 = 2131166238;
    public static final int qb_px_108 = 2131166239;
    public static final int qb_px_109 = 2131166240;
    /**
     * qb_px_11 is followed by qb_px_110 through qb_px_119, and then qb_px_12 at 2131166252. The
     * same pattern of one two-digit name followed by its ten three-digit extensions repeats
     * through the block.
     */
    public static final int qb_px_11 = 2131166241;
    public static final int qb_px_110 = 2131166242;
    public static final int qb_px_111 = 2131166243;
    public static final int qb_px_112 = 2131166244;
    public static final int qb_px_113 = 2131166245;
    public static final int qb_px_114 = 2131166246;
    public static final int qb_px_115 = 2131166247;
    public static final int qb_px_116 = 2131166248;
    public static final int qb_px_117 = 2131166249;
    public static final int qb_px_118 = 2131166250;
    public static final int qb_px_119 = 2131166251;
    public static final int qb_px_12 = 2131166252;
    public static final int qb_px_120 = 2131166253;
    public static final int qb_px_121 = 2131166254;
    public static final int qb_px_122 = 2131166255;
    public static final int qb_px_123 = 2131166256;
    public static final int qb_px_124 = 2131166257;
    public static final int qb_px_125 = 2131166258;
    public static final int qb_px_126 = 2131166259;
    public static final int qb_px_127 = 2131166260;
    public static final int qb_px_128 = 2131166261;
    public static final int qb_px_129 = 2131166262;
    public static final int qb_px_13 = 2131166263;
    public static final int qb_px_130 = 2131166264;
    public static final int qb_px_131 = 2131166265;
    public static final int qb_px_132 = 2131166266;
    public static final int qb_px_133 = 2131166267;
    public static final int qb_px_134 = 2131166268;
    public static final int qb_px_135 = 2131166269;
    public static final int qb_px_136 = 2131166270;
    public static final int qb_px_137 = 2131166271;
    public static final int qb_px_138 = 2131166272;
    public static final int qb_px_139 = 2131166273;
    public static final int qb_px_14 = 2131166274;
    public static final int qb_px_140 = 2131166275;
    public static final int qb_px_141 = 2131166276;
    public static final int qb_px_142 = 2131166277;
    public static final int qb_px_143 = 2131166278;
    public static final int qb_px_144 = 2131166279;
    public static final int qb_px_145 = 2131166280;
    public static final int qb_px_146 = 2131166281;
    public static final int qb_px_147 = 2131166282;
    public static final int qb_px_148 = 2131166283;
    public static final int qb_px_149 = 2131166284;
    public static final int qb_px_15 = 2131166285;
    /**
     * qb_px_159 is declared ahead of qb_px_16 and qb_px_150, but its value 2131166295 fits between
     * qb_px_158 (2131166294) and qb_px_16 (2131166296). This shows that the ids follow the string
     * order of the names, not the order in which the fields are declared. Moving a declaration
     * line changes nothing at runtime; only the value matters.
     */
    public static final int qb_px_159 = 2131166295;
    /**
     * qb_px_16 gets 2131166296, which is one above qb_px_159 and one below qb_px_160. This
     * confirms that "16" sorts after "159" and before "160".
     */
    public static final int qb_px_16 = 2131166296;
    /**
     * qb_px_150 through qb_px_158 resume the run at 2131166286 and rise to 2131166294, filling the
     * ids between qb_px_15 (2131166285) and qb_px_159.
     */
    public static final int qb_px_150 = 2131166286;
    public static final int qb_px_151 = 2131166287;
    public static final int qb_px_152 = 2131166288;
    public static final int qb_px_153 = 2131166289;
    public static final int qb_px_154 = 2131166290;
    public static final int qb_px_155 = 2131166291;
    public static final int qb_px_156 = 2131166292;
    public static final int qb_px_157 = 2131166293;
    public static final int qb_px_158 = 2131166294;
    public static final int qb_px_160 = 2131166297;
    public static final int qb_px_161 = 2131166298;
    public static final int qb_px_162 = 2131166299;
    public static final int qb_px_163 = 2131166300;
    public static final int qb_px_164 = 2131166301;
    public static final int qb_px_165 = 2131166302;
    public static final int qb_px_166 = 2131166303;
    public static final int qb_px_167 = 2131166304;
    public static final int qb_px_168 = 2131166305;
    public static final int qb_px_169 = 2131166306;
    public static final int qb_px_17 = 2131166307;
    public static final int qb_px_170 = 2131166308;
    public static final int qb_px_171 = 2131166309;
    public static final int qb_px_172 = 2131166310;
    public static final int qb_px_173 = 2131166311;
    public static final int qb_px_174 = 2131166312;
    public static final int qb_px_175 = 2131166313;
    public static final int qb_px_176 = 2131166314;
    public static final int qb_px_177 = 2131166315;
    public static final int qb_px_178 = 2131166316;
    public static final int qb_px_179 = 2131166317;
    public static final int qb_px_18 = 2131166318;
    public static final int qb_px_180 = 2131166319;
    public static final int qb_px_181 = 2131166320;
    public static final int qb_px_182 = 2131166321;
    public static final int qb_px_183 = 2131166322;
    public static final int qb_px_184 = 2131166323;
    public static final int qb_px_185 = 2131166324;
    public static final int qb_px_186 = 2131166325;
    public static final int qb_px_187 = 2131166326;
    public static final int qb_px_188 = 2131166327;
    public static final int qb_px_189 = 2131166328;
    public static final int qb_px_19 = 2131166329;
    public static final int qb_px_190 = 2131166330;
    public static final int qb_px_191 = 2131166331;
    public static final int qb_px_192 = 2131166332;
    public static final int qb_px_193 = 2131166333;
    public static final int qb_px_194 = 2131166334;
    public static final int qb_px_195 = 2131166335;
    public static final int qb_px_196 = 2131166336;
    public static final int qb_px_197 = 2131166337;
    public static final int qb_px_198 = 2131166338;
    public static final int qb_px_199 = 2131166339;
    /**
     * qb_px_2 gets 2131166340, far above qb_px_1 (2131166229). Every name whose text starts with
     * "1" (1, 10 to 19, 100 to 199) sorts before it, so 111 ids separate the two.
     */
    public static final int qb_px_2 = 2131166340;
    /**
     * qb_px_20 follows qb_px_2 directly, and qb_px_200 follows at 2131166342. The same grouping by
     * leading digits as in the "1" range continues here.
     */
    public static final int qb_px_20 = 2131166341;
    public static final int qb_px_200 = 2131166342;
    public static final int qb_px_201 = 2131166343;
    public static final int qb_px_202 = 2131166344;
    public static final int qb_px_203 = 2131166345;
    public static final int qb_px_204 = 2131166346;
    public static final int qb_px_205 = 2131166347;
    public static final int qb_px_206 = 2131166348;
    public static final int qb_px_207 = 2131166349;
    public static final int qb_px_208 = 2131166350;
    public static final int qb_px_209 = 2131166351;
    public static final int qb_px_21 = 2131166352;
    public static final int qb_px_210 = 2131166353;
    public static final int qb_px_211 = 2131166354;
    public static final int qb_px_212 = 2131166355;
    public static final int qb_px_213 = 2131166356;
    public static final int qb_px_214 = 2131166357;
    public static final int qb_px_215 = 2131166358;
    public static final int qb_px_216 = 2131166359;
    public static final int qb_px_217 = 2131166360;
    public static final int qb_px_218 = 2131166361;
    public static final int qb_px_219 = 2131166362;
    public static final int qb_px_22 = 2131166363;
    public static final int qb_px_220 = 2131166364;
    public static final int qb_px_221 = 2131166365;
    public static final int qb_px_222 = 2131166366;
    public static final int qb_px_223 = 2131166367;
    public static final int qb_px_224 = 2131166368;
    public static final int qb_px_225 = 2131166369;
    public static final int qb_px_226 = 2131166370;
    public static final int qb_px_227 = 2131166371;
    public static final int qb_px_228 = 2131166372;
    public static final int qb_px_229 = 2131166373;
    public static final int qb_px_23 = 2131166374;
    public static final int qb_px_230 = 2131166375;
    public static final int qb_px_231 = 2131166376;
    public static final int qb_px_232 = 2131166377;
    public static final int qb_px_233 = 2131166378;
    public static final int qb_px_234 = 2131166379;
    public static final int qb_px_235 = 2131166380;
    public static final int qb_px_236 = 2131166381;
    public static final int qb_px_237 = 2131166382;
    public static final int qb_px_238 = 2131166383;
    public static final int qb_px_239 = 2131166384;
    public static final int qb_px_24 = 2131166385;
    public static final int qb_px_240 = 2131166386;
    public static final int qb_px_241 = 2131166387;
    public static final int qb_px_242 = 2131166388;
    public static final int qb_px_243 = 2131166389;
    public static final int qb_px_244 = 2131166390;
    public static final int qb_px_245 = 2131166391;
    public static final int qb_px_246 = 2131166392;
    public static final int qb_px_247 = 2131166393;
    public static final int qb_px_248 = 2131166394;
    public static final int qb_px_249 = 2131166395;
    public static final int qb_px_25 = 2131166396;
    public static final int qb_px_250 = 2131166397;
    public static final int qb_px_251 = 2131166398;
    public static final int qb_px_252 = 2131166399;
    public static final int qb_px_253 = 2131166400;
    public static final int qb_px_254 = 2131166401;
    public static final int qb_px_255 = 2131166402;
    public static final int qb_px_256 = 2131166403;
    public static final int qb_px_257 = 2131166404;
    public static final int qb_px_258 = 2131166405;
    public static final int qb_px_259 = 2131166406;
    public static final int qb_px_26 = 2131166407;
    public static final int qb_px_260 = 2131166408;
    public static final int qb_px_261 = 2131166409;
    public static final int qb_px_262 = 2131166410;
    public static final int qb_px_263 = 2131166411;
    public static final int qb_px_264 = 2131166412;
    public static final int qb_px_265 = 2131166413;
    public static final int qb_px_266 = 2131166414;
    public static final int qb_px_267 = 2131166415;
    public static final int qb_px_268 = 2131166416;
    public static final int qb_px_269 = 2131166417;
    public static final int qb_px_27 = 2131166418;
    public static final int qb_px_270 = 2131166419;
    public static final int qb_px_271 = 2131166420;
    public static final int qb_px_272 = 2131166421;
    public static final int qb_px_273 = 2131166422;
    public static final int qb_px_274 = 2131166423;
    public static final int qb_px_275 = 2131166424;
    public static final int qb_px_276 = 2131166425;
    public static final int qb_px_277 = 2131166426;
    public static final int qb_px_278 = 2131166427;
    public static final int qb_px_279 = 2131166428;
    public static final int qb_px_28 = 2131166429;
    public static final int qb_px_280 = 2131166430;
    public static final int qb_px_281 = 2131166431;
    public static final int qb_px_282 = 2131166432;
    public static final int qb_px_283 = 2131166433;
    public static final int qb_px_284 = 2131166434;
    public static final int qb_px_285 = 2131166435;
    public static final int qb_px_286 = 2131166436;
    public static final int qb_px_287 = 2131166437;
    public static final int qb_px_288 = 2131166438;
    public static final int qb_px_289 = 2131166439;
    public static final int qb_px_29 = 2131166440;
    public static final int qb_px_290 = 2131166441;
    public static final int qb_px_291 = 2131166442;
    public static final int qb_px_292 = 2131166443;
    public static final int qb_px_293 = 2131166444;
    public static final int qb_px_294 = 2131166445;
    public static final int qb_px_295 = 2131166446;
    public static final int qb_px_296 = 2131166447;
    public static final int qb_px_297 = 2131166448;
    public static final int qb_px_298 = 2131166449;
    public static final int qb_px_299 = 2131166450;
    /**
     * qb_px_3 sits at 2131166451, exactly 111 ids after qb_px_2, because the "2" group also holds
     * 111 names: 2, 20 to 29 and 200 to 299.
     */
    public static final int qb_px_3 = 2131166451;
    public static final int qb_px_30 = 2131166452;
    public static final int qb_px_300 = 2131166453;
    public static final int qb_px_301 = 2131166454;
    public static final int qb_px_302 = 2131166455;
    public static final int qb_px_303 = 2131166456;
    public static final int qb_px_304 = 2131166457;
    public static final int qb_px_305 = 2131166458;
    public static final int qb_px_306 = 2131166459;
    public static final int qb_px_307 = 2131166460;
    public static final int qb_px_308 = 2131166461;
    public static final int qb_px_309 = 2131166462;
    public static final int qb_px_31 = 2131166463;
    public static final int qb_px_310 = 2131166464;
    public static final int qb_px_311 = 2131166465;
    public static final int qb_px_312 = 2131166466;
    public static final int qb_px_313 = 2131166467;
    public static final int qb_px_314 = 2131166468;
    public static final int qb_px_315 = 2131166469;
    public static final int qb_px_316 = 2131166470;
    public static final int qb_px_317 = 2131166471;
    public static final int qb_px_318 = 2131166472;
    public static final int qb_px_319 = 2131166473;
    public static final int qb_px_32 = 2131166474;
    public static final int qb_px_320 = 2131166475;
    public static final int qb_px_321 = 2131166476;
    public static final int qb_px_322 = 2131166477;
    public static final int qb_px_323 = 2131166478;
    public static final int qb_px_324 = 2131166479;
    public static final int qb_px_325 = 2131166480;
    public static final int qb_px_326 = 2131166481;
    public static final int qb_px_327 = 2131166482;
    public static final int qb_px_328 = 2131166483;
    public static final int qb_px_329 = 2131166484;
    public static final int qb_px_33 = 2131166485;
    public static final int qb_px_330 = 2131166486;
    public static final int qb_px_331 = 2131166487;
    public static final int qb_px_332 = 2131166488;
    public static final int qb_px_333 = 2131166489;
    public static final int qb_px_334 = 2131166490;
    public static final int qb_px_335 = 2131166491;
    public static final int qb_px_336 = 2131166492;
    public static final int qb_px_337 = 2131166493;
    public static final int qb_px_338 = 2131166494;
    public static final int qb_px_339 = 2131166495;
    public static final int qb_px_34 = 2131166496;
    public static final int qb_px_340 = 2131166497;
    public static final int qb_px_341 = 2131166498;
    public static final int qb_px_342 = 2131166499;
    public static final int qb_px_343 = 2131166500;
    public static final int qb_px_344 = 2131166501;
    public static final int qb_px_345 = 2131166502;
    public static final int qb_px_346 = 2131166503;
    public static final int qb_px_347 = 2131166504;
    public static final int qb_px_348 = 2131166505;
    public static final int qb_px_349 = 2131166506;
    public static final int qb_px_35 = 2131166507;
    public static final int qb_px_350 = 2131166508;
    public static final int qb_px_351 = 2131166509;
    public static final int qb_px_352 = 2131166510;
    public static final int qb_px_353 = 2131166511;
    public static final int qb_px_354 = 2131166512;
    public static final int qb_px_355 = 2131166513;
    public static final int qb_px_356 = 2131166514;
    public static final int qb_px_357 = 2131166515;
    public static final int qb_px_358 = 2131166516;
    public static final int qb_px_359 = 2131166517;
    public static final int qb_px_36 = 2131166518;
    public static final int qb_px_360 = 2131166519;
    public static final int qb_px_361 = 2131166520;
    public static final int qb_px_362 = 2131166521;
    public static final int qb_px_363 = 2131166522;
    public static final int qb_px_364 = 2131166523;
    public static final int qb_px_365 = 2131166524;
    public static final int qb_px_366 = 2131166525;
    public static final int qb_px_367 = 2131166526;
    public static final int qb_px_368 = 2131166527;
    public static final int qb_px_369 = 2131166528;
    public static final int qb_px_37 = 2131166529;
    public static final int qb_px_370 = 2131166530;
    public static final int qb_px_371 = 2131166531;
    public static final int qb_px_372 = 2131166532;
    public static final int qb_px_373 = 2131166533;
    public static final int qb_px_374 = 2131166534;
    public static final int qb_px_375 = 2131166535;
    public static final int qb_px_376 = 2131166536;
    public static final int qb_px_377 = 2131166537;
    public static final int qb_px_378 = 2131166538;
    public static final int qb_px_379 = 2131166539;
    public static final int qb_px_38 = 2131166540;
    public static final int qb_px_380 = 2131166541;
    public static final int qb_px_381 = 2131166542;
    public static final int qb_px_382 = 2131166543;
    public static final int qb_px_383 = 2131166544;
    public static final int qb_px_384 = 2131166545;
    public static final int qb_px_385 = 2131166546;
    public static final int qb_px_386 = 2131166547;
    public static final int qb_px_387 = 2131166548;
    public static final int qb_px_388 = 2131166549;
    public static final int qb_px_389 = 2131166550;
    public static final int qb_px_39 = 2131166551;
    public static final int qb_px_390 = 2131166552;
    public static final int qb_px_391 = 2131166553;
    public static final int qb_px_392 = 2131166554;
    public static final int qb_px_393 = 2131166555;
    public static final int qb_px_394 = 2131166556;
    public static final int qb_px_395 = 2131166557;
    public static final int qb_px_396 = 2131166558;
    public static final int qb_px_397 = 2131166559;
    public static final int qb_px_398 = 2131166560;
    public static final int qb_px_399 = 2131166561;
    /**
     * qb_px_4 at 2131166562 is another 111 above qb_px_3, matching the 111 names that begin with
     * "3".
     */
    public static final int qb_px_4 = 2131166562;
    public static final int qb_px_40 = 2131166563;
    public static final int qb_px_400 = 2131166564;
    public static final int qb_px_401 = 2131166565;
    public static final int qb_px_402 = 2131166566;
    public static final int qb_px_403 = 2131166567;
    public static final int qb_px_404 = 2131166568;
    public static final int qb_px_405 = 2131166569;
    public static final int qb_px_406 = 2131166570;
    public static final int qb_px_407 = 2131166571;
    public static final int qb_px_408 = 2131166572;
    public static final int qb_px_409 = 2131166573;
    public static final int qb_px_41 = 2131166574;
    public static final int qb_px_410 = 2131166575;
    public static final int qb_px_411 = 2131166576;
    public static final int qb_px_412 = 2131166577;
    public static final int qb_px_413 = 2131166578;
    public static final int qb_px_414 = 2131166579;
    public static final int qb_px_415 = 2131166580;
    public static final int qb_px_416 = 2131166581;
    public static final int qb_px_417 = 2131166582;
    public static final int qb_px_418 = 2131166583;
    public static final int qb_px_419 = 2131166584;
    public static final int qb_px_42 = 2131166585;
    public static final int qb_px_420 = 2131166586;
    public static final int qb_px_421 = 2131166587;
    public static final int qb_px_422 = 2131166588;
    public static final int qb_px_423 = 2131166589;
    public static final int qb_px_424 = 2131166590;
    public static final int qb_px_425 = 2131166591;
    public static final int qb_px_426 = 2131166592;
    public static final int qb_px_427 = 2131166593;
    public static final int qb_px_428 = 2131166594;
    public static final int qb_px_429 = 2131166595;
    public static final int qb_px_43 = 2131166596;
    public static final int qb_px_430 = 2131166597;
    public static final int qb_px_431 = 2131166598;
    public static final int qb_px_432 = 2131166599;
    public static final int qb_px_433 = 2131166600;
    public static final int qb_px_434 = 2131166601;
    public static final int qb_px_435 = 2131166602;
    public static final int qb_px_436 = 2131166603;
    public static final int qb_px_437 = 2131166604;
    public static final int qb_px_438 = 2131166605;
    public static final int qb_px_439 = 2131166606;
    public static final int qb_px_44 = 2131166607;
    public static final int qb_px_440 = 2131166608;
    public static final int qb_px_441 = 2131166609;
    public static final int qb_px_442 = 2131166610;
    public static final int qb_px_443 = 2131166611;
    public static final int qb_px_444 = 2131166612;
    public static final int qb_px_445 = 2131166613;
    public static final int qb_px_446 = 2131166614;
    public static final int qb_px_447 = 2131166615;
    public static final int qb_px_448 = 2131166616;
    public static final int qb_px_449 = 2131166617;
    public static final int qb_px_45 = 2131166618;
    public static final int qb_px_450 = 2131166619;
    public static final int qb_px_451 = 2131166620;
    public static final int qb_px_452 = 2131166621;
    public static final int qb_px_453 = 2131166622;
    public static final int qb_px_454 = 2131166623;
    public static final int qb_px_455 = 2131166624;
    public static final int qb_px_456 = 2131166625;
    public static final int qb_px_457 = 2131166626;
    public static final int qb_px_458 = 2131166627;
    public static final int qb_px_459 = 2131166628;
    public static final int qb_px_46 = 2131166629;
    public static final int qb_px_460 = 2131166630;
    public static final int qb_px_461 = 2131166631;
    public static final int qb_px_462 = 2131166632;
    public static final int qb_px_463 = 2131166633;
    public static final int qb_px_464 = 2131166634;
    public static final int qb_px_465 = 2131166635;
    public static final int qb_px_466 = 2131166636;
    public static final int qb_px_467 = 2131166637;
    public static final int qb_px_468 = 2131166638;
    public static final int qb_px_469 = 2131166639;
    public static final int qb_px_47 = 2131166640;
    public static final int qb_px_470 = 2131166641;
    public static final int qb_px_471 = 2131166642;
    public static final int qb_px_472 = 2131166643;
    public static final int qb_px_473 = 2131166644;
    public static final int qb_px_474 = 2131166645;
    public static final int qb_px_475 = 2131166646;
    public static final int qb_px_476 = 2131166647;
    public static final int qb_px_477 = 2131166648;
    public static final int qb_px_478 = 2131166649;
    public static final int qb_px_479 = 2131166650;
    public static final int qb_px_48 = 2131166651;
    public static final int qb_px_480 = 2131166652;
    public static final int qb_px_481 = 2131166653;
    public static final int qb_px_482 = 2131166654;
    public static final int qb_px_483 = 2131166655;
    public static final int qb_px_484 = 2131166656;
    public static final int qb_px_485 = 2131166657;
    public static final int qb_px_486 = 2131166658;
    public static final int qb_px_487 = 2131166659;
    public static final int qb_px_488 = 2131166660;
    public static final int qb_px_489 = 2131166661;
    public static final int qb_px_49 = 2131166662;
    public static final int qb_px_490 = 2131166663;
    public static final int qb_px_491 = 2131166664;
    public static final int qb_px_492 = 2131166665;
    public static final int qb_px_493 = 2131166666;
    public static final int qb_px_494 = 2131166667;
    public static final int qb_px_495 = 2131166668;
    public static final int qb_px_496 = 2131166669;
    public static final int qb_px_497 = 2131166670;
    public static final int qb_px_498 = 2131166671;
    public static final int qb_px_499 = 2131166672;
    /**
     * qb_px_5 at 2131166673 keeps the step of 111 from qb_px_4. This gives a quick check that no
     * name between them was added or dropped.
     */
    public static final int qb_px_5 = 2131166673;
    public static final int qb_px_50 = 2131166674;
    public static final int qb_px_500 = 2131166675;
    public static final int qb_px_501 = 2131166676;
    public static final int qb_px_502 = 2131166677;
    public static final int qb_px_503 = 2131166678;
    public static final int qb_px_504 = 2131166679;
    public static final int qb_px_505 = 2131166680;
    public static final int qb_px_506 = 2131166681;
    public static final int qb_px_507 = 2131166682;
    public static final int qb_px_508 = 2131166683;
    public static final int qb_px_509 = 2131166684;
    public static final int qb_px_51 = 2131166685;
    public static final int qb_px_510 = 2131166686;
    public static final int qb_px_511 = 2131166687;
    public static final int qb_px_512 = 2131166688;
    public static final int qb_px_513 = 2131166689;
    public static final int qb_px_514 = 2131166690;
    public static final int qb_px_515 = 2131166691;
    public static final int qb_px_516 = 2131166692;
    public static final int qb_px_517 = 2131166693;
    public static final int qb_px_518 = 2131166694;
    public static final int qb_px_519 = 2131166695;
    public static final int qb_px_52 = 2131166696;
    public static final int qb_px_520 = 2131166697;
    public static final int qb_px_521 = 2131166698;
    public static final int qb_px_522 = 2131166699;
    public static final int qb_px_523 = 2131166700;
    public static final int qb_px_524 = 2131166701;
    public static final int qb_px_525 = 2131166702;
    public static final int qb_px_526 = 2131166703;
    public static final int qb_px_527 = 2131166704;
    public static final int qb_px_528 = 2131166705;
    public static final int qb_px_529 = 2131166706;
    public static final int qb_px_53 = 2131166707;
    public static final int qb_px_530 = 2131166708;
    public static final int qb_px_531 = 2131166709;
    public static final int qb_px_532 = 2131166710;
    public static final int qb_px_533 = 2131166711;
    public static final int qb_px_534 = 2131166712;
    public static final int qb_px_535 = 2131166713;
    public static final int qb_px_536 = 2131166714;
    public static final int qb_px_537 = 2131166715;
    public static final int qb_px_538 = 2131166716;
    public static final int qb_px_539 = 2131166717;
    public static final int qb_px_54 = 2131166718;
    public static final int qb_px_540 = 2131166719;
    public static final int qb_px_541 = 2131166720;
    public static final int qb_px_542 = 2131166721;
    public static final int qb_px_543 = 2131166722;
    public static final int qb_px_544 = 2131166723;
    public static final int qb_px_545 = 2131166724;
    public static final int qb_px_546 = 2131166725;
    public static final int qb_px_547 = 2131166726;
    public static final int qb_px_548 = 2131166727;
    public static final int qb_px_549 = 2131166728;
    public static final int qb_px_55 = 2131166729;
    public static final int qb_px_550 = 2131166730;
    public static final int qb_px_551 = 2131166731;
    public static final int qb_px_552 = 2131166732;
    public static final int qb_px_553 = 2131166733;
    public static final int qb_px_554 = 2131166734;
    public static final int qb_px_555 = 2131166735;
    public static final int qb_px_556 = 2131166736;
    public static final int qb_px_557 = 2131166737;
    public static final int qb_px_558 = 2131166738;
    public static final int qb_px_559 = 2131166739;
    public static final int qb_px_56 = 2131166740;
    public static final int qb_px_560 = 2131166741;
    public static final int qb_px_561 = 2131166742;
    public static final int qb_px_562 = 2131166743;
    public static final int qb_px_563 = 2131166744;
    public static final int qb_px_564 = 2131166745;
    public static final int qb_px_565 = 2131166746;
    public static final int qb_px_566 = 2131166747;
    public static final int qb_px_567 = 2131166748;
    public static final int qb_px_568 = 2131166749;
    public static final int qb_px_569 = 2131166750;
    public static final int qb_px_57 = 2131166751;
    public static final int qb_px_570 = 2131166752;
    public static final int qb_px_571 = 2131166753;
    public static final int qb_px_572 = 2131166754;
    public static final int qb_px_573 = 2131166755;
    public static final int qb_px_574 = 2131166756;
    public static final int qb_px_575 = 2131166757;
    public static final int qb_px_576 = 2131166758;
    public static final int qb_px_577 = 2131166759;
    public static final int qb_px_578 = 2131166760;
    public static final int qb_px_579 = 2131166761;
    public static final int qb_px_58 = 2131166762;
    public static final int qb_px_580 = 2131166763;
    public static final int qb_px_581 = 2131166764;
    public static final int qb_px_582 = 2131166765;
    public static final int qb_px_583 = 2131166766;
    public static final int qb_px_584 = 2131166767;
    public static final int qb_px_585 = 2131166768;
    public static final int qb_px_586 = 2131166769;
    public static final int qb_px_587 = 2131166770;
    public static final int qb_px_588 = 2131166771;
    public static final int qb_px_589 = 2131166772;
    public static final int qb_px_59 = 2131166773;
    public static final int qb_px_590 = 2131166774;
    public static final int qb_px_591 = 2131166775;
    public static final int qb_px_592 = 2131166776;
    public static final int qb_px_593 = 2131166777;
    public static final int qb_px_594 = 2131166778;
    public static final int qb_px_595 = 2131166779;
    public static final int qb_px_596 = 2131166780;
    public static final int qb_px_597 = 2131166781;
    public static final int qb_px_598 = 2131166782;
    public static final int qb_px_599 = 2131166783;
    /**
     * qb_px_6 at 2131166784 is 111 above qb_px_5, so the names 5, 50 to 59 and 500 to 599 are all
     * present between them.
     */
    public static final int qb_px_6 = 2131166784;
    public static final int qb_px_60 = 2131166785;
    public static final int qb_px_600 = 2131166786;
    public static final int qb_px_601 = 2131166787;
    public static final int qb_px_602 = 2131166788;
    public static final int qb_px_603 = 2131166789;
    public static final int qb_px_604 = 2131166790;
    public static final int qb_px_605 = 2131166791;
    public static final int qb_px_606 = 2131166792;
    public static final int qb_px_607 = 2131166793;
    public static final int qb_px_608 = 2131166794;
    public static final int qb_px_609 = 2131166795;
    public static final int qb_px_61 = 2131166796;
    public static final int qb_px_610 = 2131166797;
    public static final int qb_px_611 = 2131166798;
    public static final int qb_px_612 = 2131166799;
    public static final int qb_px_613 = 2131166800;
    public static final int qb_px_614 = 2131166801;
    public static final int qb_px_615 = 2131166802;
    public static final int qb_px_616 = 2131166803;
    public static final int qb_px_617 = 2131166804;
    public static final int qb_px_618 = 2131166805;
    public static final int qb_px_619 = 2131166806;
    public static final int qb_px_62 = 2131166807;
    public static final int qb_px_620 = 2131166808;
    public static final int qb_px_621 = 2131166809;
    public static final int qb_px_622 = 2131166810;
    public static final int qb_px_623 = 2131166811;
    public static final int qb_px_624 = 2131166812;
    public static final int qb_px_625 = 2131166813;
    public static final int qb_px_626 = 2131166814;
    public static final int qb_px_627 = 2131166815;
    public static final int qb_px_628 = 2131166816;
    public static final int qb_px_629 = 2131166817;
    public static final int qb_px_63 = 2131166818;
    public static final int qb_px_630 = 2131166819;
    public static final int qb_px_631 = 2131166820;
    public static final int qb_px_632 = 2131166821;
    public static final int qb_px_633 = 2131166822;
    public static final int qb_px_634 = 2131166823;
    public static final int qb_px_635 = 2131166824;
    public static final int qb_px_636 = 2131166825;
    public static final int qb_px_637 = 2131166826;
    public static final int qb_px_638 = 2131166827;
    public static final int qb_px_639 = 2131166828;
    public static final int qb_px_64 = 2131166829;
    public static final int qb_px_640 = 2131166830;
    public static final int qb_px_641 = 2131166831;
    public static final int qb_px_642 = 2131166832;
    public static final int qb_px_643 = 2131166833;
    public static final int qb_px_644 = 2131166834;
    public static final int qb_px_645 = 2131166835;
    public static final int qb_px_646 = 2131166836;
    public static final int qb_px_647 = 2131166837;
    public static final int qb_px_648 = 2131166838;
    public static final int qb_px_649 = 2131166839;
    public static final int qb_px_65 = 2131166840;
    public static final int qb_px_650 = 2131166841;
    public static final int qb_px_651 = 2131166842;
    public static final int qb_px_652 = 2131166843;
    public static final int qb_px_653 = 2131166844;
    public static final int qb_px_654 = 2131166845;
    public static final int qb_px_655 = 2131166846;
    public static final int qb_px_656 = 2131166847;
    public static final int qb_px_657 = 2131166848;
    public static final int qb_px_658 = 2131166849;
    public static final int qb_px_659 = 2131166850;
    public static final int qb_px_66 = 2131166851;
    public static final int qb_px_660 = 2131166852;
    public static final int qb_px_661 = 2131166853;
    public static final int qb_px_662 = 2131166854;
    public static final int qb_px_663 = 2131166855;
    public static final int qb_px_664 = 2131166856;
    public static final int qb_px_665 = 2131166857;
    public static final int qb_px_666 = 2131166858;
    public static final int qb_px_667 = 2131166859;
    public static final int qb_px_668 = 2131166860;
    public static final int qb_px_669 = 2131166861;
    public static final int qb_px_67 = 2131166862;
    public static final int qb_px_670 = 2131166863;
    public static final int qb_px_671 = 2131166864;
    public static final int qb_px_672 = 2131166865;
    public static final int qb_px_673 = 2131166866;
    public static final int qb_px_674 = 2131166867;
    public static final int qb_px_675 = 2131166868;
    public static final int qb_px_676 = 2131166869;
    public static final int qb_px_677 = 2131166870;
    public static final int qb_px_678 = 2131166871;
    public static final int qb_px_679 = 2131166872;
    public static final int qb_px_68 = 2131166873;
    public static final int qb_px_680 = 2131166874;
    public static final int qb_px_681 = 2131166875;
    public static final int qb_px_682 = 2131166876;
    public static final int qb_px_683 = 2131166877;
    public static final int qb_px_684 = 2131166878;
    public static final int qb_px_685 = 2131166879;
    public static final int qb_px_686 = 2131166880;
    public static final int qb_px_687 = 2131166881;
    public static final int qb_px_688 = 2131166882;
    public static final int qb_px_689 = 2131166883;
    public static final int qb_px_69 = 2131166884;
    public static final int qb_px_690 = 2131166885;
    public static final int qb_px_691 = 2131166886;
    public static final int qb_px_692 = 2131166887;
    public static final int qb_px_693 = 2131166888;
    public static final int qb_px_694 = 2131166889;
    public static final int qb_px_695 = 2131166890;
    public static final int qb_px_696 = 2131166891;
    public static final int qb_px_697 = 2131166892;
    public static final int qb_px_698 = 2131166893;
    public static final int qb_px_699 = 2131166894;
    /**
     * qb_px_7 at 2131166895 is 111 above qb_px_6. The "7" group is shorter than the others because
     * three-digit names stop at qb_px_720.
     */
    public static final int qb_px_7 = 2131166895;
    public static final int qb_px_70 = 2131166896;
    public static final int qb_px_700 = 2131166897;
    public static final int qb_px_701 = 2131166898;
    public static final int qb_px_702 = 2131166899;
    public static final int qb_px_703 = 2131166900;
    public static final int qb_px_704 = 2131166901;
    public static final int qb_px_705 = 2131166902;
    public static final int qb_px_706 = 2131166903;
    public static final int qb_px_707 = 2131166904;
    public static final int qb_px_708 = 2131166905;
    public static final int qb_px_709 = 2131166906;
    public static final int qb_px_71 = 2131166907;
    public static final int qb_px_710 = 2131166908;
    public static final int qb_px_711 = 2131166909;
    public static final int qb_px_712 = 2131166910;
    public static final int qb_px_713 = 2131166911;
    public static final int qb_px_714 = 2131166912;
    public static final int qb_px_715 = 2131166913;
    public static final int qb_px_716 = 2131166914;
    public static final int qb_px_717 = 2131166915;
    public static final int qb_px_718 = 2131166916;
    public static final int qb_px_719 = 2131166917;
    /**
     * qb_px_72 is followed only by qb_px_720, the largest suffix in the block, at 2131166919.
     * After that the order jumps to qb_px_73 (2131166920), since there are no qb_px_721 through
     * qb_px_729.
     */
    public static final int qb_px_72 = 2131166918;
    /**
     * With qb_px_720 as the last three-digit name, the "7" group holds 7, 70 to 79 and 700 to 720:
     * 32 names, covering 2131166895 through 2131166926.
     */
    public static final int qb_px_720 = 2131166919;
    public static final int qb_px_73 = 2131166920;
    public static final int qb_px_74 = 2131166921;
    public static final int qb_px_75 = 2131166922;
    public static final int qb_px_76 = 2131166923;
    public static final int qb_px_77 = 2131166924;
    public static final int qb_px_78 = 2131166925;
    public static final int qb_px_79 = 2131166926;
    /**
     * qb_px_8 at 2131166927 starts a group with only 8 and 80 to 89, eleven names, because no
     * three-digit suffix begins with 8.
     */
    public static final int qb_px_8 = 2131166927;
    public static final int qb_px_80 = 2131166928;
    public static final int qb_px_81 = 2131166929;
    public static final int qb_px_82 = 2131166930;
    public static final int qb_px_83 = 2131166931;
    public static final int qb_px_84 = 2131166932;
    public static final int qb_px_85 = 2131166933;
    public static final int qb_px_86 = 2131166934;
    public static final int qb_px_87 = 2131166935;
    public static final int qb_px_88 = 2131166936;
    public static final int qb_px_89 = 2131166937;
    /**
     * qb_px_9 at 2131166938 heads the last group, 9 and 90 to 99. The eleven ids run up to
     * 2131166948.
     */
    public static final int qb_px_9 = 2131166938;
    public static final int qb_px_90 = 2131166939;
    public static final int qb_px_91 = 2131166940;
    public static final int qb_px_92 = 2131166941;
    public static final int qb_px_93 = 2131166942;
    public static final int qb_px_94 = 2131166943;
    public static final int qb_px_95 = 2131166944;
    public static final int qb_px_96 = 2131166945;
    public static final int qb_px_97 = 2131166946;
    public static final int qb_px_98 = 2131166947;
    /**
     * qb_px_99 closes the qb_px block at 2131166948, which is 2131166228 + 720. With one id per
     * name and 721 declarations from qb_px_0 onward, the ids form one unbroken run.
     */
    public static final int qb_px_99 = 2131166948;
    /**
     * settings_tab_item_height takes 2131166949, the id right after qb_px_99. A new qb_px entry
     * added after 720 would need a value that does not collide with this one and with the ids that
     * follow.
     */
    public static final int settings_tab_item_height = 2131166949;
    /**
     * sp_14 at 2131166950 is the only sp-prefixed constant. The name is used as it stands; the
     * number in it is not the stored value, which is an id like every other field here.
     */
    public static final int sp_14 = 2131166950;
    /**
     * The four subtitle ids run 2131166964 to 2131166967 in alphabetical order: corner_radius,
     * outline_width, shadow_offset, shadow_radius.
     */
    public static final int subtitle_corner_radius = 2131166964;
    public static final int subtitle_outline_width = 2131166965;
    public static final int subtitle_shadow_offset = 2131166966;
    /**
     * subtitle_shadow_radius holds the largest id in the table, 2131166967, which is 16316680
     * below Integer.MAX_VALUE. Any code that adds offsets to these ids in int arithmetic therefore
     * has only that much room before it wraps to a negative value.
     */
    public static final int subtitle_shadow_radius = 2131166967;
}
