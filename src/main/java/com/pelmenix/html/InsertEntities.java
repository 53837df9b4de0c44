package com.pelmenix.html;

/**
 * Converts characters to HTML or XML entity references. Every method that takes a String returns
 * null for a null argument.
 */
public class InsertEntities {

	private static final boolean DEBUGGING = true;
	
	/**
	 * Build the numeric entity for a character or code point, e.g. &amp;#946; for beta.
	 * @param c The character or code point to build the entity for.
	 */
	public static String charToNumericHTMLEntity(final int c) {
		// Integer.toString gives the decimal digits of the code, so U+03B2 yields "&#946;". The
		// result never uses the hex form or leading zeros.
		return ("&#" + Integer.toString(c) + ";");
	}
	
	/**
	 * Fetch the entity that will be created for a character.  This method returns named entities
	 * like &beta; for beta.  If no entity is bound to the character then null is returned.
	 * @param c The character to fetch the entity name for.
	 */
	public static String charToHTMLEntity(final char c) {
		// Each case value is the decimal code of the character, the same number as in its "#nnn"
		// comment. A character with no case here still gets a numeric entity if its code is 127 or
		// more.
		switch (c) {
		// <!-- Markup-significant and internationalization characters -->
		case '\"':		// #34
			// Only these four characters below 127 are replaced. The apostrophe and all other low
			// codes pass through unchanged. Escaping '&' keeps text that already looks like an
			// entity from being read as one later: "&lt;" becomes "&amp;lt;".
			return("&quot;");
		case '&':		// #38
			return("&amp;");
		case '<':		// #60
			return("&lt;");
		case '>':		// #62
			return("&gt;");
		// <!-- ISO 8859-1 Characters -->
		case 160:  	//	#160	&nbsp;	no-break space = non-breaking space, U+00A0
			// Naming U+00A0 keeps the non-breaking space visible in the markup, where it would
			// otherwise look like an ordinary space.
			return ("&nbsp;");
		case 161:		// #161	&iexcl;	inverted exclamation mark, U+00A1 
			return ("&iexcl;");	
		case 162:		// #162	&cent;	cent sign, U+00A2
			return ("&cent;");		
		case 163:		// #163	&pound;	pound sign, U+00A3
			return ("&pound;");		
		case 164:		// #164	&curren;	currency sign, U+00A4
			return ("&curren;");
		case 165:		// #165	&yen;	yen sign = yuan sign, U+00A5
			return ("&yen;");		
		case 166:		// #166	&brvbar;	broken bar = broken vertical bar, U+00A6
			return ("&brvbar;");		
		case 167:		// #167	&sect;	section sign, U+00A7
			return ("&sect;");		
		case 168:		// #168	&uml;	diaeresis = spacing diaeresis, U+00A8
			return ("&uml;");
		case 169:		// #169	&copy;	copyright sign, U+00A9
			return ("&copy;");		
		case 170:		// #170	&ordf;	feminine ordinal indicator, U+00AA
			return ("&ordf;");		
		case 171:		// #171	&laquo;	left-pointing double angle quotation mark = left pointing guillemet, U+00AB
			return ("&laquo;");		
		case 172:		// #172	&not;	not sign, U+00AC
			return ("&not;");
		case 173:		// #173	&shy;	soft hyphen = discretionary hyphen, U+00AD
			return ("&shy;");		
		case 174:		// #174	&reg;	registered sign = registered trade mark sign, U+00AE
			return ("&reg;");		
		case 175:		// #175	&macr;	macron = spacing macron = overline = APL overbar, U+00AF
			return ("&macr;");
		case 176:		// #176	&deg;	degree sign, U+00B0
			return ("&deg;");		
		case 177:		// #177	&plusmn;	plus-minus sign = plus-or-minus sign, U+00B1
			return ("&plusmn;");		
		case 178:		// #178	&sup2;	superscript two = superscript digit two = squared, U+00B2
			return ("&sup2;");		
		case 179:		// #179	&sup3;	superscript three = superscript digit three = cubed, U+00B3
			return ("&sup3;");
		case 180:		// #180	&acute;	acute accent = spacing acute, U+00B4
			return ("&acute;");		
		case 181:		// #181	&micro;	micro sign, U+00B5
			return ("&micro;");		
		case 182:		// #182	&para;	pilcrow sign = paragraph sign, U+00B6
			return ("&para;");		
		case 183:		// #183	&middot;	middle dot = Georgian comma Greek middle dot, U+00B7
			return ("&middot;");
		case 184:		// #184	&cedil;	cedilla = spacing cedilla, U+00B8
			return ("&cedil;");		
		case 185:		// #185	&sup1;	superscript one = superscript digit one, U+00B9
			return ("&sup1;");		
		case 186:		// #186	&ordm;	masculine ordinal indicator, U+00BA
			return ("&ordm;");		
		case 187:		// #187	&raquo;	right-pointing double angle quotation mark = right pointing guillemet, U+00BB
			return ("&raquo;");
		case 188:		// #188	&frac14;	vulgar fraction one quarter = fraction one quarter, U+00BC
			return ("&frac14;");		
		case 189:		// #189	&frac12;	vulgar fraction one half = fraction one half, U+00BD
			return ("&frac12;");		
		case 190:		// #190	&frac34;	vulgar fraction three quarters = fraction three quarters, U+00BE
			return ("&frac34;");		
		case 191:		// #191	&iquest;	inverted question mark = turned question mark, U+00BF
			return ("&iquest;");
		case 192:		// #192	&Agrave;	latin capital letter A with grave = latin capital letter A grave, U+00C0
			return ("&Agrave;");		
		case 193:		// #193	&Aacute;	latin capital letter A with acute, U+00C1
			return ("&Aacute;");		
		case 194:		// #194	&Acirc;	latin capital letter A with circumflex, U+00C2
			return ("&Acirc;");		
		case 195:		// #195	&Atilde;	latin capital letter A with tilde, U+00C3
			return ("&Atilde;");
		case 196:		// #196	&Auml;	latin capital letter A with diaeresis, U+00C4
			return ("&Auml;");		
		case 197:		// #197	&Aring;	latin capital letter A with ring above = latin capital letter A ring, U+00C5
			return ("&Aring;");		
		case 198:		// #198	&AElig;	latin capital letter AE = latin capital ligature AE, U+00C6
			return ("&AElig;");		
		case 199:		// #199	&Ccedil;	latin capital letter C with cedilla, U+00C7
			return ("&Ccedil;");
		case 200:		// #200	&Egrave;	latin capital letter E with grave, U+00C8
			return ("&Egrave;");		
		case 201:		// #201	&Eacute;	latin capital letter E with acute, U+00C9
			return ("&Eacute;");		
		case 202:		// #202	&Ecirc;	latin capital letter E with circumflex, U+00CA
			return ("&Ecirc;");		
		case 203:		// #203	&Euml;	latin capital letter E with diaeresis, U+00CB
			return ("&Euml;");
		case 204:		// #204	&Igrave;	latin capital letter I with grave, U+00CC
			return ("&Igrave;");		
		case 205:		// #205	&Iacute;	latin capital letter I with acute, U+00CD
			return ("&Iacute;");		
		case 206:		// #206	&Icirc;	latin capital letter I with circumflex, U+00CE
			return ("&Icirc;");		
		case 207:		// #207	&Iuml;	latin capital letter I with diaeresis, U+00CF
			return ("&Iuml;");
		case 208:		// #208	&ETH;	latin capital letter ETH, U+00D0
			return ("&ETH;");		
		case 209:		// #209	&Ntilde;	latin capital letter N with tilde, U+00D1
			return ("&Ntilde;");		
		case 210:		// #210	&Ograve;	latin capital letter O with grave, U+00D2
			return ("&Ograve;");		
		case 211:		// #211	&Oacute;	latin capital letter O with acute, U+00D3
			return ("&Oacute;");
		case 212:		// #212	&Ocirc;	latin capital letter O with circumflex, U+00D4
			return ("&Ocirc;");		
		case 213:		// #213	&Otilde;	latin capital letter O with tilde, U+00D5
			return ("&Otilde;");		
		case 214:		// #214	&Ouml;	latin capital letter O with diaeresis, U+00D6
			return ("&Ouml;");		
		case 215:		// #215	&times;	multiplication sign, U+00D7
			return ("&times;");
		case 216:		// #216	&Oslash;	latin capital letter O with stroke = latin capital letter O slash, U+00D8
			return ("&Oslash;");		
		case 217:		// #217	&Ugrave;	latin capital letter U with grave, U+00D9
			return ("&Ugrave;");		
		case 218:		// #218	&Uacute;	latin capital letter U with acute, U+00DA
			return ("&Uacute;");		
		case 219:		// #219	&Ucirc;	latin capital letter U with circumflex, U+00DB
			return ("&Ucirc;");
		case 220:		// #220	&Uuml;	latin capital letter U with diaeresis, U+00DC
			return ("&Uuml;");		
		case 221:		// #221	&Yacute;	latin capital letter Y with acute, U+00DD
			return ("&Yacute;");		
		case 222:		// #222	&THORN;	latin capital letter THORN, U+00DE
			return ("&THORN;");		
		case 223:		// #223	&szlig;	latin small letter sharp s = ess-zed, U+00DF
			return ("&szlig;");
		case 224:		// #224	&agrave;	latin small letter a with grave = latin small letter a grave, U+00E0
			return ("&agrave;");		
		case 225:		// #225	&aacute;	latin small letter a with acute, U+00E1
			return ("&aacute;");		
		case 226:		// #226	&acirc;	latin small letter a with circumflex, U+00E2
			return ("&acirc;");		
		case 227:		// #227	&atilde;	latin small letter a with tilde, U+00E3
			return ("&atilde;");
		case 228:		// #228	&auml;	latin small letter a with diaeresis, U+00E4
			return ("&auml;");		
		case 229:		// #229	&aring;	latin small letter a with ring above = latin small letter a ring, U+00E5
			return ("&aring;");		
		case 230:		// #230	&aelig;	latin small letter ae = latin small ligature ae, U+00E6
			return ("&aelig;");		
		case 231:		// #231	&ccedil;	latin small letter c with cedilla, U+00E7
			return ("&ccedil;");
		case 232:		// #232	&egrave;	latin small letter e with grave, U+00E8
			return ("&egrave;");		
		case 233:		// #233	&eacute;	latin small letter e with acute, U+00E9
			return ("&eacute;");		
		case 234:		// #234	&ecirc;	latin small letter e with circumflex, U+00EA
			return ("&ecirc;");
		case 235:		// #235	&euml;	latin small letter e with diaeresis, U+00EB
			return ("&euml;");		
		case 236:		// #236	&igrave;	latin small letter i with grave, U+00EC
			return ("&igrave;");		
		case 237:		// #237	&iacute;	latin small letter i with acute, U+00ED
			return ("&iacute;");		
		case 238:		// #238	&icirc;	latin small letter i with circumflex, U+00EE
			return ("&icirc;");
		case 239:		// #239	&iuml;	latin small letter i with diaeresis, U+00EF
			return ("&iuml;");		
		case 240:		// #240	&eth;	latin small letter eth, U+00F0
			return ("&eth;");
		case 241:		// #241	&ntilde;	latin small letter n with tilde, U+00F1
			return ("&ntilde;");		
		case 242:		// #242	&ograve;	latin small letter o with grave, U+00F2
			return ("&ograve;");		
		case 243:		// #243	&oacute;	latin small letter o with acute, U+00F3
			return ("&oacute;");		
		case 244:		// #244	&ocirc;	latin small letter o with circumflex, U+00F4
			return ("&ocirc;");
		case 245:		// #245	&otilde;	latin small letter o with tilde, U+00F5
			return ("&otilde;");		
		case 246:		// #246	&ouml;	latin small letter o with diaeresis, U+00F6
			return ("&ouml;");		
		case 247:		// #247	&divide;	division sign, U+00F7
			return ("&divide;");
		case 248:		// #248	&oslash;	latin small letter o with stroke, = latin small letter o slash, U+00F8
			return ("&oslash;");		
		case 249:		// #249	&ugrave;	latin small letter u with grave, U+00F9
			return ("&ugrave;");		
		case 250:		// #250	&uacute;	latin small letter u with acute, U+00FA
			return ("&uacute;");		
		case 251:		// #251	&ucirc;	latin small letter u with circumflex, U+00FB
			return ("&ucirc;");		
		case 252:		// #252	&uuml;	latin small letter u with diaeresis, U+00FC
			return ("&uuml;");
		case 253:		// #253	&yacute;	latin small letter y with acute, U+00FD
			return ("&yacute;");		
		case 254:		// #254	&thorn;	latin small letter thorn, U+00FE
			return ("&thorn;");		
		case 255:		// #255	&yuml;	latin small letter y with diaeresis, U+00FF
			return ("&yuml;");		
		// <!-- Latin Extended-A -->
		case 338:		// #338	&OElig;	latin capital ligature OE, U+0152
			return ("&OElig;");
		case 339:		// #339	&oelig;	latin small ligature oe, U+0153
			return ("&oelig;");		
		case 352:		// #352	&Scaron;	latin capital letter S with caron, U+0160
			return ("&Scaron;");		
		case 353:	// #353	&scaron;	latin small letter s with caron, U+0161
			return ("&scaron;");		
		case 376:	// #376	&Yuml;	latin capital letter Y with diaeresis, U+0178
			return ("&Yuml;");
		// <!-- Latin Extended-B -->
		case 402:	// #402	&fnof;	latin small f with hook = function = florin, U+0192
			return ("&fnof;");		
		// <!-- Spacing Modifier Letters -->
		case 710:	// #710	&circ;	modifier letter circumflex accent, U+02C6
			return ("&circ;");		
		case 732:	// #732	&tilde;	small tilde, U+02DC
			return ("&tilde;");
		// <!-- Greek -->
		case 913:	// #913	&Alpha;	greek capital letter alpha, U+0391
			return ("&Alpha;");		
		case 914:	// #914	&Beta;	greek capital letter beta, U+0392
			return ("&Beta;");
		case 915:	// #915	&Gamma;	greek capital letter gamma, U+0393
			return ("&Gamma;");
		case 916:	// #916	&Delta;	greek capital letter delta, U+0394
			return ("&Delta;");							
		case 917:	// #917	&Epsilon;	greek capital letter epsilon, U+0395
			return ("&Epsilon;");
		case 918:	// #918	&Zeta;	greek capital letter zeta, U+0396
			return ("&Zeta;");
		case 919:	// #919	&Eta;	greek capital letter eta, U+0397
			return ("&Eta;");
		case 920:	// #920	&Theta;	greek capital letter theta, U+0398
			return ("&Theta;");							
		case 921:	// #921	&Iota;	greek capital letter iota, U+0399
			return ("&Iota;");
		case 922:	// #922	&Kappa;	greek capital letter kappa, U+039A
			return ("&Kappa;");
		case 923:	// #923	&Lambda;	greek capital letter lambda, U+039B
			return ("&Lambda;");
		case 924:	// #924	&Mu;	greek capital letter mu, U+039C
			return ("&Mu;");							
		case 925:	// #925	&Nu;	greek capital letter nu, U+039D
			return ("&Nu;");
		case 926:	// #926	&Xi;	greek capital letter xi, U+039E
			return ("&Xi;");	
		case 927:	// #927	&Omicron;	greek capital letter omicron, U+039F
			return ("&Omicron;");
		case 928:	// #928	&Pi;	greek capital letter pi, U+03A0
			return ("&Pi;");							
		case 929:	// #929	&Rho;	greek capital letter rho, U+03A1
			return ("&Rho;");
		//  930 is not defined
		case 931:	// #931	&Sigma;	greek capital letter sigma, U+03A3
			return ("&Sigma;");
		case 932:	// #932	&Tau;	greek capital letter tau, U+03A4
			return ("&Tau;");
		case 933:	// #933	&Upsilon;	greek capital letter upsilon, U+03A5
			return ("&Upsilon;");
		case 934:	// #934	&Phi;	greek capital letter phi, U+03A6
			return ("&Phi;");							
		case 935:	// #935	&Chi;	greek capital letter chi, U+03A7
			return ("&Chi;");
		case 936:	// #936	&Psi;	greek capital letter psi, U+03A8
			return ("&Psi;");
		case 937:	// #937	&Omega;	greek capital letter omega, U+03A9
			return ("&Omega;");
		case 945:	// #945	&alpha;	greek small letter alpha, U+03B1
			return ("&alpha;");							
		case 946:	// #946	&beta;	greek small letter beta, U+03B2
			return ("&beta;");
		case 947:	// #947	&gamma;	greek small letter gamma, U+03B3
			return ("&gamma;");
		case 948:	// #948	&delta;	greek small letter delta, U+03B4
			return ("&delta;");
		case 949:	// #949	&epsilon;	greek small letter epsilon, U+03B5
			return ("&epsilon;");
		case 950:	// #950	&zeta;	greek small letter zeta, U+03B6
			return ("&zeta;");
		case 951:	// #951	&eta;	greek small letter eta, U+03B7
			return ("&eta;");
		case 952:	// #952	&theta;	greek small letter theta, U+03B8
			return ("&theta;");
		case 953:	// #953	&iota;	greek small letter iota, U+03B9
			return ("&iota;");
		case 954:	// #954	&kappa;	greek small letter kappa, U+03BA
			return ("&kappa;");
		case 955:	// #955	&lambda;	greek small letter lambda, U+03BB
			return ("&lambda;");
		case 956:	// #956	&mu;	greek small letter mu, U+03BC
			return ("&mu;");
		case 957:	// #957	&nu;	greek small letter nu, U+03BD
			return ("&nu;");
		case 958:	// #958	&xi;	greek small letter xi, U+03BE
			return ("&xi;");							
		case 959:	// #959	&omicron;	greek small letter omicron, U+03BF
			return ("&omicron;");
		case 960:	// #960	&pi;	greek small letter pi, U+03C0
			return ("&pi;");
		case 961:	// #961	&rho;	greek small letter rho, U+03C1
			return ("&rho;");
		case 962:	// #962	&sigmaf;	greek small letter final sigma, U+03C2
			return ("&sigmaf;");
		case 963:	// #963	&sigma;	greek small letter sigma, U+03C3
			return ("&sigma;");
		case 964:	// #964	&tau;	greek small letter tau, U+03C4
			return ("&tau;");
		case 965:	// #965	&upsilon;	greek small letter upsilon, U+03C5
			return ("&upsilon;");							
		case 966:	// #966	&phi;	greek small letter phi, U+03C6
			return ("&phi;");							
		case 967:	// #967	&chi;	greek small letter chi, U+03C7
			return ("&chi;");							
		case 968:	// #968	&psi;	greek small letter psi, U+03C8
			return ("&psi;");							
		case 969:	// #969	&omega;	greek small letter omega, U+03C9
			return ("&omega;");
		case 977:	// #977	&thetasym;	greek small letter theta symbol, U+03D1
			return ("&thetasym;");
		case 978:	// #978	&upsih;	greek upsilon with hook symbol, U+03D2
			return ("&upsih;");
		case 982:	// #982	&piv;	greek pi symbol, U+03D6
			return ("&piv;");
		// <!-- General Punctuation -->
		case 8194:	// #8194	&ensp;	en space, U+2002
			return ("&ensp;");
		case 8195:	// #8195	&emsp;	em space, U+2003
			return ("&emsp;");
		case 8201: 	// #8201	&thinsp;	thin space, U+2009
			return ("&thinsp;");
		case 8204:	// #8204	&zwnj;	zero width non-joiner, U+200C
			return ("&zwnj;");
		case 8205:	// #8205	&zwj;	zero width joiner, U+200D
			return ("&zwj;");
		case 8206:	// #8206	&lrm;	left-to-right mark, U+200E
			return ("&lrm;");
		case 8207:	// #8207	&rlm;	right-to-left mark, U+200F
			return ("&rlm;");
		case 8211:	// #8211	&ndash;	en dash, U+2013
			return ("&ndash;");
		case 8212:	// #8212	&mdash;	em dash, U+2014
			return ("&mdash;");							
		case 8216:	// #8216	&lsquo;	left single quotation mark, U+2018
			return ("&lsquo;");
		case 8217:	// #8217	&rsquo;	right single quotation mark, U+2019
			return ("&rsquo;");
		case 8218:	// #8218	&sbquo;	single low-9 quotation mark, U+201A
			return ("&sbquo;");
		case 8220:	// #8220	&ldquo;	left double quotation mark, U+201C
			return ("&ldquo;");							
		case 8221:	// #8221	&rdquo;	right double quotation mark, U+201D
			return ("&rdquo;");							
		case 8222:	// #8222	&bdquo;	double low-9 quotation mark, U+201E
			return ("&bdquo;");
		case 8224:	// #8224	&dagger;	dagger, U+2020
			return ("&dagger;");
		case 8225:	// #8225	&Dagger;	double dagger, U+2021
			return ("&Dagger;");
		case 8226:	// #8226	&bull;	bullet = black small circle, U+2022
			return ("&bull;");																				
		case 8230:	// #8230	&hellip;	horizontal ellipsis = three dot leader, U+2026
			return ("&hellip;");
		case 8240:	// #8240	&permil;	per mille sign, U+2030
			return ("&permil;");
		case 8242:	// #8242	&prime;	prime = minutes = feet, U+2032
			return ("&prime;");
		case 8243:	// #8243	&Prime;	double prime = seconds = inches, U+2033
			return ("&Prime;");							
		case 8249:	// #8249	&lsaquo;	single left-pointing angle quotation mark, U+2039
			return ("&lsaquo;");
		case 8250:	// #8250	&rsaquo;	single right-pointing angle quotation mark, U+203A
			return ("&rsaquo;");							
		case 8254:	// #8254	&oline;	overline = spacing overscore, U+203E
			return ("&oline;");							
		case 8260:	// #8260	&frasl;	fraction slash, U+2044
			return ("&frasl;");
		// <!-- Currency Symbols -->
		case 8364:	// #8364	&euro;	euro sign, U+20AC
			return ("&euro;");
		// <!-- Letterlike Symbols -->
		case 8465:	// #8465	&image;	blackletter capital I = imaginary part, U+2111
			return ("&image;");
		case 8472:	// #8472	&weierp;	script capital P = power set = Weierstrass p, U+2118 
			return ("&weierp;");
		case 8476:	// #8476	&real;	blackletter capital R = real part symbol, U+211C
			return ("&real;");
		case 8482:	// #8482	&trade;	trade mark sign, U+2122
			return ("&trade;");
		case 8501:	// #8501	&alefsym;	alef symbol = first transfinite cardinal, U+2135
			return ("&alefsym;");																		
		// <!-- Arrows -->
		case 8592:	// #8592	&larr;	leftwards arrow, U+2190
			return ("&larr;");
		case 8593:	// #8593	&uarr;	upwards arrow, U+2191							
			return ("&uarr;");
		case 8594:	// #8594	&rarr;	rightwards arrow, U+2192							
			return ("&rarr;");
		case 8595:	// #8595	&darr;	downwards arrow, U+2193							
			return ("&darr;");
		case 8596:	// #8596	&harr;	left right arrow, U+2194							
			return ("&harr;");
		case 8629:	// #8629	&crarr;	downwards arrow with corner leftwards = carriage return, U+21B5
			return ("&crarr;");
		case 8656:	// #8656	&lArr;	leftwards double arrow, U+21D0							
			return ("&lArr;");
		case 8657:	// #8657	&uArr;	upwards double arrow, U+21D1							
			return ("&uArr;");
		case 8658:	// #8658	&rArr;	rightwards double arrow, U+21D2							
			return ("&rArr;");
		case 8659:	// #8659	&dArr;	downwards double arrow, U+21D3							
			return ("&dArr;");
		case 8660:	// #8660	&hArr;	left right double arrow, U+21D4							
			return ("&hArr;");
		// <!-- Mathematical Operators -->
		case 8704:	// #8704	&forall;	for all, U+2200
			return ("&forall;");
		case 8706:	// #8706	&part;	partial differential, U+2202
			return ("&part;");
		case 8707:	// #8707	&exist;	there exists, U+2203 
			return ("&exist;");
		case 8709:	// #8709	&empty;	empty set = null set = diameter, U+2205
			return ("&empty;");
		case 8711:	// #8711	&nabla;	nabla = backward difference, U+2207 
			return ("&nabla;");
		case 8712:	// #8712	&isin;	element of, U+2208 
			return ("&isin;");
		case 8713:	// #8713	&notin;	not an element of, U+2209 
			return ("&notin;");
		case 8715:	// #8715	&ni;	contains as member, U+220B, 
			return ("&ni;");
		case 8719:	// #8719	&prod;	n-ary product = product sign, U+220F, 
			return ("&prod;");										// <!-- prod is NOT the same character as U+03A0 'greek capital letter pi' though the same glyph might be used for both -->
		case 8721:	// #8721	&sum;	n-ary sumation, U+2211 
			return ("&sum;");										// <!-- sum is NOT the same character as U+03A3 'greek capital letter sigma' though the same glyph might be used for both -->
		case 8722:	// #8722	&minus;	minus sign, U+2212 
			return ("&minus;");
		case 8727:	// #8727	&lowast;	asterisk operator, U+2217
			return ("&lowast;");
		case 8730:	// #8730	&radic;	square root = radical sign, U+221A 
			return ("&radic;");
		case 8733:	// #8733	&prop;	proportional to, U+221D 
			return ("&prop;");
		case 8734:	// #8734	&infin;	infinity, U+221E 
			return ("&infin;");
		case 8736:	// #8736	&ang;	angle, U+2220 
			return ("&ang;");
		case 8743:	// #8743	&and;	logical and = wedge, U+2227
			return ("&and;");
		case 8744:	// #8744	&or;	logical or = vee, U+2228
			return ("&or;");	
		case 8745:	// #8745	&cap;	intersection = cap, U+2229
			return ("&cap;");
		case 8746:	// #8746	&cup;	union = cup, U+222A 
			return ("&cup;");
		case 8747:	// #8747	&int;	integral, U+222B 
			return ("&int;");
		case 8756:	// #8756	&there4;	therefore, U+2234 
			return ("&there4;");
		case 8764:	// #8764	&sim;	tilde operator = varies with = similar to, U+223C 
			return ("&sim;");								// <!-- tilde operator is NOT the same character as the tilde, U+007E, 
				//											,although the same glyph might be used to represent both  -->
		case 8773:	// #8773	&cong;	approximately equal to, U+2245 
			return ("&cong;");
		case 8776:	// #8776	&asymp;	almost equal to = asymptotic to, U+2248 
			return ("&asymp;");
		case 8800:	// #8800	&ne;	not equal to, U+2260
			return ("&ne;");
		case 8801:	// #8801	&equiv;	identical to, U+2261 
			return ("&equiv;");
		case 8804:	// #8804	&le;	less-than or equal to, U+2264 
			return ("&le;");
		case 8805:	// #8805	&ge;	greater-than or equal to, U+2265 
			return ("&ge;");
		case 8834:	// #8834	&sub;	subset of, U+2282 
			return ("&sub;");
		case 8835:	// #8835	&sup;	superset of, U+2283, 
			return ("&sup;");
		case 8836:	// #8836	&nsub;	not a subset of, U+2284 
			return ("&nsub;");
		case 8838:	// #8838	&sube;	subset of or equal to, U+2286 
			return ("&sube;");
		case 8839:	// #8839	&supe;	superset of or equal to, U+2287 
			return ("&supe;");
		case 8853:	// #8853	&oplus;	circled plus = direct sum, U+2295 
			return ("&oplus;");
		case 8855:	// #8855	&otimes;	circled times = vector product, U+2297 
			return ("&otimes;");
		case 8869:	// #8869	&perp;	up tack = orthogonal to = perpendicular, U+22A5 
			return ("&perp;");
		case 8901:	// #8901	&sdot;	dot operator, U+22C5, 
			return ("&sdot;");								// <!-- dot operator is NOT the same character as U+00B7 middle dot -->
		// <!-- Miscellaneous Technical -->
		case 8968:	// #8968	&lceil;	left ceiling = apl upstile, U+2308, 
			return ("&lceil;");
		case 8969:	// #8969	&rceil;	right ceiling, U+2309, 
			return ("&rceil;");
		case 8970:	// #8970	&lfloor;	left floor = apl downstile, U+230A, 
			return ("&lfloor;");
		case 8971:	// #8971	&rfloor;	right floor, U+230B, 
			return ("&rfloor;");
		case 9001:	// #9001	&lang;	left-pointing angle bracket = bra, U+2329 
			return ("&lang;");								// <!-- lang is NOT the same character as U+003C 'less than' 
				//											or U+2039 'single left-pointing angle quotation mark' -->
		case 9002:	// #9002	&rang;	right-pointing angle bracket = ket, U+232A 
			return ("&rang;");								// <!-- rang is NOT the same character as U+003E 'greater than' 
				//											or U+203A 'single right-pointing angle quotation mark' -->
		// <!-- Geometric Shapes -->
		case 9674:	// #9674	&loz;	lozenge, U+25CA 
			return ("&loz;");
		// <!-- Miscellaneous Symbols -->
		case 9824:	// #9824	&spades;	black spade suit, U+2660 
			return ("&spades;");
		case 9827:	// #9827	&clubs;	black club suit = shamrock, U+2663 
			return ("&clubs;");
		case 9829:	// #9829	&hearts;	black heart suit = valentine, U+2665 
			return ("&hearts;");
		case 9830:	// #9830	&diams;	black diamond suit, U+2666 
			return ("&diams;");
		}
		// Reached only when no case matched. Codes 0 to 126 then return null and are copied
		// unchanged, and 127 and above get a decimal numeric entity. So this method returns null
		// only for codes below 127 other than the four markup characters. For example, 'A' (65)
		// gives null, while U+3042 gives "&#12354;".
		if (c < 127) return (null);  // no entity required for chars below 127.
		return ("&#" + Integer.toString(c) + ";");
	}
	
	/**
	 * Convert special chars to XML entities.
	 * @param c The character to fetch the entity name for.
	 */
	public static String charToXMLEntity(final char c) {
		// Apart from U+00A0, the only named forms here are the ones XML predefines. Every other
		// character from 127 up gets a numeric entity, and codes below 127 with no case return
		// null.
		switch (c) {
		// <!-- Markup-significant and internationalization characters -->
		case '\"':		// #34
			return("&quot;");
		case '&':		// #38
			return("&amp;");
		case '<':		// #60
			return("&lt;");
		case '>':		// #62
			return("&gt;");
		// <!-- ISO 8859-1 Characters -->
		case 160:  	//	#160	&nbsp;	no-break space = non-breaking space, U+00A0
			return ("&#160;");
		}
		// Same rule as the HTML table: codes below 127 with no case stay as they are. For example,
		// 'a' gives null, and U+00E9 gives "&#233;" rather than a name.
		if (c < 127) return (null);  // no entity required for chars below 127.
		return ("&#" + Integer.toString(c) + ";");
	}
	
	/**
	 * For each character in the string, see if it needs to be represented with an entity.
	 * If it does then insert the entity name instead of the actual character.  
	 * For example if the string argument was "[begin beta]" then a string
	 * "[begin &beta;]" would be returned.
	 */
	public static String insertEntities(final String originalString) {
		// Uses the HTML table (forXml false), so this behaves exactly like insertHTMLEntities.
		return (insertHTMLorXMLEntities(originalString, false));
	}

	/**
	 * For each character in the string, see if it needs to be represented with an HTML entity.
	 * If it does then insert the entity name instead of the actual character.  
	 * For example if the string argument was "[begin U+03B2]" then a string
	 * "[begin &beta;]" would be returned.
	 */
	public static String insertHTMLEntities(final String originalString) {
		// A null argument returns null, and a string that needs no entity is returned as the same
		// instance.
		return (insertHTMLorXMLEntities(originalString, false));
	}
	
	/**
	 * Replace every ordinary space character with <code>&amp;nbsp;</code>
	 * so that the text does not break at those spaces.
	 */
	public static String insertNbsp(final String originalString) {
		if (originalString == null) return (null);
		// The first pass counts spaces so the builder can be sized exactly and the no-space case
		// can skip copying.
		int spaces = 0;
		final int n = originalString.length();
		for (int i = 0; i < n; i++) {
			if (originalString.charAt(i) == ' ') {
				spaces++;
			}
		}
		// No spaces means no change, so the original instance is returned without building a copy.
		if (spaces == 0) return originalString;
		final StringBuilder sb =
				new StringBuilder(n + spaces * 5);
		for (int i = 0; i < n; i++) {
			final char c = originalString.charAt(i);
			// Only U+0020 is replaced. Tabs, line breaks and existing U+00A0 characters are copied
			// as they are.
			switch (c) {
			case ' ':
				sb.append("&nbsp;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return (sb.toString());
	}

	/**
	 * Same as insertHTMLEntities but uses the XML entity set
	 * of charToXMLEntity.
	 */
	public static String insertXMLEntities(final String originalString) {
		// Uses the XML table, so accented letters come out as numeric entities: U+00E9 becomes
		// "&#233;" instead of "&eacute;".
		return (insertHTMLorXMLEntities(originalString, true));
	}
	
	private static String insertHTMLorXMLEntities(
			final String originalString, final boolean forXml) {
		// A null argument returns null. An empty string leaves the builder empty, so the length
		// check below returns that same instance.
		if (originalString == null) return (null);
		final int originalTextLength = originalString.length();
		// The capacity assumes about 10% growth, so 1000 characters give 1100. If there are more
		// entities than that, the builder simply grows.
		final StringBuilder sb =
			new StringBuilder(originalTextLength * 110 / 100);
		// Counts the run of unchanged characters that ends just before i. The run is copied with
		// one substring call when an entity is met or at the end, instead of appending character
		// by character.
		int charsToAppend = 0;
		for (int i = 0; i < originalTextLength; i++) {
			final char c = originalString.charAt(i);
			// A surrogate pair becomes one numeric entity for its code point. Otherwise the table
			// is chosen by forXml, and a null from either table means the character is kept.
			final int codePoint = originalString.codePointAt(i);
			final String entity = (Character.isSupplementaryCodePoint(codePoint)) ? charToNumericHTMLEntity(codePoint)
				: ((forXml) ? charToXMLEntity(c) : charToHTMLEntity(c));
			if (entity == null) {
				charsToAppend++;
			}
			else {
				// char needs to be replaced by a entity name.
				// Add all the characters seen before.
				if (charsToAppend != 0) {
					// The pending run starts charsToAppend characters back from i. For "ab<c", at
					// i = 2 the run "ab" is copied, then "&lt;" is appended, and the trailing "c"
					// is copied after the loop.
					sb.append(originalString.substring(i - charsToAppend, i));
					charsToAppend = 0;
				}
				// The entity takes the place of the character, which is itself never copied.
				sb.append(entity);
				i += Character.charCount(codePoint) - 1;
			}
		}
		// Copies the run that reaches the end of the string. Without this, any text after the last
		// entity would be lost.
		if (charsToAppend != 0) {
			sb.append(originalString.substring(
				originalTextLength - charsToAppend,
				originalTextLength));
		}
		// Every entity is at least four characters long and replaces a single character, so each
		// replacement makes the output longer. Equal length therefore means nothing was replaced,
		// and the original instance is returned without a copy.
		if (sb.length() == originalTextLength) {
			return (originalString);
		}
		return sb.toString();
	}
	
	/**
	 * Return a string where characters with a value
	 * >= the minCode are replaced with a numeric entity
	 * like &amp;#12354;
	 */
	private static String insertHTMLHighEntities(
			final String originalString, final int minCode) {
		if (originalString == null) return (null);
		final int originalTextLength = originalString.length();
	    
		final StringBuilder sb =
			new StringBuilder(originalTextLength * 110 / 100);
		int charsToAppend = 0;
		for (int i = 0; i < originalTextLength; i++) {
			// Only numeric entities are produced here, never named ones, even for characters that
			// have a name in charToHTMLEntity. A surrogate pair gives one entity for its code point.
			final int codePoint = originalString.codePointAt(i);
			final String entity = ((codePoint >= minCode) ? charToNumericHTMLEntity(codePoint) : null);
			if (entity == null) {
				charsToAppend++;
			}
			else {
				// char needs to be replaced by a entity name.
				// Add all the characters seen before.
				if (charsToAppend != 0) {
					// Flushes the pending run of unchanged characters, as in
					// insertHTMLorXMLEntities.
					sb.append(originalString.substring(i - charsToAppend, i));
					charsToAppend = 0;
				}
				sb.append(entity);
				i += Character.charCount(codePoint) - 1;
			}
		}
		// Copies the final run of unchanged characters so the tail of the string is kept.
		if (charsToAppend != 0) {
			sb.append(originalString.substring(
				originalTextLength - charsToAppend,
				originalTextLength));
		}
		// A numeric entity is at least four characters ("&#" plus a digit plus ";"), so any
		// replacement lengthens the result. Equal length means the original is returned.
		if (sb.length() == originalTextLength) {
			return (originalString);
		}
		return sb.toString();

	}
	
	public static void main(String[] args) {
		String sample =
"<thead><tr><th class=\"slicer label\" scope=\"col\">商品種別</th><th scope=\"col\" class=\"slicer\" colspan=\"2\">Fancy</th><th scope=\"col\" class=\"slicer\" colspan=\"2\">Simple</th></tr><tr><th class=\"slicer label\" scope=\"col\">商品名</th><th scope=\"col\" class=\"slicer\" colspan=\"1\">Do-Dad</th><th scope=\"col\" class=\"slicer\" colspan=\"1\">Tiddly Wink</th><th scope=\"col\" class=\"slicer\" colspan=\"1\">Trinket</th><th scope=\"col\" class=\"slicer\" colspan=\"1\">Widget</th></tr><tr><th class=\"slicer label\" scope=\"row\">担当売上</th><th scope=\"col\" class=\"data\">売上額</th><th scope=\"col\" class=\"data\">売上額</th><th scope=\"col\" class=\"data\">売上額</th><th scope=\"col\" class=\"data\">売上額</th></tr></thead><tbody><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Alan</th></tr><tr><td class=\"data formatted data data_1\">￥33,760</td><td class=\"data formatted data data_1\">￥32,760</td><td class=\"data formatted data data_1\">￥261,168</td><td class=\"data formatted data data_1\">￥112,063</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Bob</th></tr><tr><td class=\"data formatted data data_1\">￥32,636</td><td class=\"data formatted data data_1\">￥29,120</td><td class=\"data formatted data data_1\">￥263,892</td><td class=\"data formatted data data_1\">￥126,875</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Debbie</th></tr><tr><td class=\"data formatted data data_1\">￥35,140</td><td class=\"data formatted data data_1\">￥21,280</td><td class=\"data formatted data data_1\">￥242,748</td><td class=\"data formatted data data_1\">￥141,538</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Frank</th></tr><tr><td class=\"data formatted data data_1\">￥29,920</td><td class=\"data formatted data data_1\">￥28,560</td><td class=\"data formatted data data_1\">￥278,412</td><td class=\"data formatted data data_1\">￥140,907</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Jane</th></tr><tr><td class=\"data formatted data data_1\">￥34,572</td><td class=\"data formatted data data_1\">￥30,240</td><td class=\"data formatted data data_1\">￥265,560</td><td class=\"data formatted data data_1\">￥141,142</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Mark</th></tr><tr><td class=\"data formatted data data_1\">￥40,532</td><td class=\"data formatted data data_1\">￥30,800</td><td class=\"data formatted data data_1\">￥236,460</td><td class=\"data formatted data data_1\">￥138,064</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Mary</th></tr><tr><td class=\"data formatted data data_1\">￥32,844</td><td class=\"data formatted data data_1\">￥29,120</td><td class=\"data formatted data data_1\">￥258,504</td><td class=\"data formatted data data_1\">￥145,692</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Richard</th></tr><tr><td class=\"data formatted data data_1\">￥39,440</td><td class=\"data formatted data data_1\">￥29,680</td><td class=\"data formatted data data_1\">￥259,944</td><td class=\"data formatted data data_1\">￥140,099</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Sally</th></tr><tr><td class=\"data formatted data data_1\">￥30,344</td><td class=\"data formatted data data_1\">￥28,840</td><td class=\"data formatted data data_1\">￥273,468</td><td class=\"data formatted data data_1\">￥149,428</td></tr><tr><th scope=\"row\" class=\"slicer\"  rowspan=\"2\">Susan</th></tr><tr><td class=\"data formatted data data_1\">￥33,108</td><td class=\"data formatted data data_1\">￥26,320</td><td class=\"data formatted data data_1\">￥248,364</td><td class=\"data formatted data data_1\">￥131,104</td></tr></tbody>";
		// The literal grows to six copies here and to twelve on the next statement, giving a
		// longer input for the timing.
		sample +=
				sample + sample + sample + sample + sample;
		sample +=
				sample;
	    String result;
	    {
	    	// nanoTime is only meaningful as the difference between two readings, as taken around
	    	// this call.
	    	long t = System.nanoTime();
		    // With 10000 as the threshold, ASCII markup and Latin letters are copied unchanged,
		    // while CJK ideographs and fullwidth forms, all above U+2710, become numeric entities.
		    result = insertHTMLHighEntities(sample, 10000);
		    long t2 = System.nanoTime();
		    // Integer division truncates the per-character figure. A run that takes fewer
		    // nanoseconds than the sample has characters prints 0.
		    Long s = t2 - t;
		    System.out.println("Reading Sample of length " +
		    		Integer.toString(sample.length()) + " in " + s + " nano seconds or " +
		    		s / (long) sample.length() + " nano seconds per character.\n");
	    }
	    // Prints the converted text so the entities can be checked by eye.
	    System.out.println(result);
	}

}
